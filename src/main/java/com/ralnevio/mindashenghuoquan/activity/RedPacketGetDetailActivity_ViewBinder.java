/*
 * Makes the ButterKnife binding for RedPacketGetDetailActivity by returning a new
 * RedPacketGetDetailActivity_ViewBinding, which serves as the Unbinder.
 */
package com.ralnevio.mindashenghuoquan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketGetDetailActivity_ViewBinder implements ViewBinder<RedPacketGetDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, RedPacketGetDetailActivity target, Object source) {
        return new RedPacketGetDetailActivity_ViewBinding<>(target, finder, source);
    }
}
