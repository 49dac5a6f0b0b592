package com.ralnevio.mindashenghuoquan.core.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a BaseActivity field to be found by id; click=true makes the activity its click listener.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    /**
     * Runtime retention lets the id be read by reflection when the view is looked up.
     */
    int id();

    boolean click() default false;
}
