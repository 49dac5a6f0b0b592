/*
 * Looks up each view of RedPacketGetDetailActivity's layout by id, stores it in the activity's
 * field, and sends clicks on back, link, share and collection to target.widgetClick through one
 * debouncing listener. unbind() nulls those fields, detaches the four listeners and can run only
 * once. Every lookup is required, so the layout must already be set on source when the constructor
 * runs.
 */
package com.ralnevio.mindashenghuoquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.view.LoadDataView;
import com.ralnevio.mindashenghuoquan.view.autorefresh.AutoRefreshLayout;

/** The view binding of RedPacketGetDetailActivity, in the form ButterKnife generates. */
public class RedPacketGetDetailActivity_ViewBinding<T extends RedPacketGetDetailActivity> implements Unbinder {
    /**
     * Nulled at the end of unbind(); a second unbind() finds it null and throws.
     */
    protected T target;
    /**
     * The four clickable views are kept here only so unbind() can remove their listeners.
     */
    private View view_back;
    private View view_redpacketDetailLink;
    private View view_redpacketDetailShare;
    private View view_redpacketDetailCollection;

    public RedPacketGetDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        // One listener serves all four clickable views; it calls the captured constructor
        // parameter, not this.target, so unbind() detaches it instead of relying on the field
        // being null.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        };
        // findRequiredView fails if the id is missing, and the text argument names the field in
        // that error; castView then checks that the view is an ImageView.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'widgetClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
        view_back = view;
        view.setOnClickListener(onClick);
        // Views without click handling use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.redpacketPointTitle = finder.findRequiredViewAsType(source, R.id.redpacket_point_title, "field 'redpacketPointTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.redpacket_detail_link, "field 'redpacket_detail_link' and method 'widgetClick'");
        target.redpacket_detail_link = finder.castView(view, R.id.redpacket_detail_link, "field 'redpacket_detail_link'", ImageView.class);
        view_redpacketDetailLink = view;
        view.setOnClickListener(onClick);
        view = finder.findRequiredView(source, R.id.redpacket_detail_share, "field 'redpacket_detail_share' and method 'widgetClick'");
        target.redpacket_detail_share = finder.castView(view, R.id.redpacket_detail_share, "field 'redpacket_detail_share'", ImageView.class);
        view_redpacketDetailShare = view;
        view.setOnClickListener(onClick);
        view = finder.findRequiredView(source, R.id.redpacket_detail_collection, "field 'redpacket_detail_collection' and method 'widgetClick'");
        target.redpacket_detail_collection = finder.castView(view, R.id.redpacket_detail_collection, "field 'redpacket_detail_collection'", ImageView.class);
        view_redpacketDetailCollection = view;
        view.setOnClickListener(onClick);
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.mAutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
        target.top_title_ll = finder.findRequiredViewAsType(source, R.id.top_title_ll, "field 'top_title_ll'", LinearLayout.class);
        target.loadDataView = finder.findRequiredViewAsType(source, R.id.loadDataView, "field 'loadDataView'", LoadDataView.class);
    }

    @Override
    public void unbind() {
        // Local copy for the guard and the clearing; this.target itself is nulled only as the last
        // step.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity's fields are written directly from this class, so they must not be private,
        // and renaming one needs the same change here.
        target.back = null;
        target.redpacketPointTitle = null;
        target.redpacket_detail_link = null;
        target.redpacket_detail_share = null;
        target.redpacket_detail_collection = null;
        target.mAutoRefreshLayout = null;
        target.top_title_ll = null;
        target.loadDataView = null;
        view_back.setOnClickListener(null);
        view_back = null;
        view_redpacketDetailLink.setOnClickListener(null);
        view_redpacketDetailLink = null;
        view_redpacketDetailShare.setOnClickListener(null);
        view_redpacketDetailShare = null;
        view_redpacketDetailCollection.setOnClickListener(null);
        view_redpacketDetailCollection = null;
        this.target = null;
    }
}
