/*
 * Implements ButterKnife's ViewBinder for OneShoppingMainActivity: bind passes the finder, target
 * and source straight to createBinding, which returns a new OneShoppingMainActivity_ViewBinding as
 * the Unbinder.
 */
package com.ralnevio.mindashenghuoquan.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneShoppingMainActivity_ViewBinder
        implements ViewBinder<OneShoppingMainActivity> {
    @Override
    public Unbinder bind(Finder finder, OneShoppingMainActivity target,
            Object source) {
        return createBinding(finder, target, source);
    }

    public Unbinder createBinding(Finder finder, OneShoppingMainActivity mainActivity,
            Object source) {
        return new OneShoppingMainActivity_ViewBinding<>(mainActivity, finder, source);
    }

}
