/*
 * ButterKnife calls bind() to attach RunErrandsOrderDetailsActivity's views; each call builds a
 * fresh binding whose unbind() undoes that attachment.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point that builds the view binding for RunErrandsOrderDetailsActivity.
 */
public final class RunErrandsOrderDetailsActivity_ViewBinder implements ViewBinder<RunErrandsOrderDetailsActivity> {
    /**
     * The returned Unbinder must be kept so the views can be released later.
     */
    @Override
    public Unbinder bind(Finder finder, RunErrandsOrderDetailsActivity target, Object source) {
        return new RunErrandsOrderDetailsActivity_ViewBinding<>(target, finder, source);
    }
}
