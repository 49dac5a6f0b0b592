/*
 * Wires RunErrandsOrderDetailsActivity to its layout. The constructor finds every required view by
 * id, writes it into the activity's field, and sends clicks on the start and end address rows, the
 * commit button and the sender call icon to target.onClick through one debouncing listener.
 * unbind() nulls all those fields, detaches the four listeners and then nulls target, so it works
 * once. Any missing id or wrong view type makes the constructor fail, so the layout and the fields
 * must change together.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.mindashenghuoquan.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralnevio.mindashenghuoquan.view.CircleImageView;

/** The view binding of RunErrandsOrderDetailsActivity, in the form ButterKnife generates. */
public class RunErrandsOrderDetailsActivity_ViewBinding<T extends RunErrandsOrderDetailsActivity> implements Unbinder {
    /**
     * Cleared last in unbind(); its null value marks the binding as spent and makes a second
     * unbind() throw.
     */
    protected T target;
    /**
     * Held only so unbind() can remove the click listener from the four clickable views.
     */
    private View view_orderCommit;
    private View view_senderInfoCallphoneIv;
    private View view_startAddressLayout;
    private View view_endAddressLayout;

    /**
     * Runs once per bind; each lookup throws if the id is absent, so the layout must already be
     * set on source.
     */
    public RunErrandsOrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        // Shared by the four clickable views; the debouncing base drops rapid repeat taps, and
        // calls go to the captured parameter, not this.target, so unbind() must detach it.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        // Several ids differ from their field names, such as order_stutes for mOrderStateTv and
        // serder_phone for mProdStartPhoneTv; a rename in the layout must be made here too.
        target.mOrderStateTv = finder.findRequiredViewAsType(source, R.id.order_stutes, "field 'mOrderStateTv'", TextView.class);
        // Fields are assigned directly from this class, so in the activity they must be at least
        // package-visible.
        target.mLeftTimeLabelTv = finder.findRequiredViewAsType(source, R.id.left_time_label, "field 'mLeftTimeLabelTv'", TextView.class);
        target.mLeftTimeTv = finder.findRequiredViewAsType(source, R.id.left_time, "field 'mLeftTimeTv'", TextView.class);
        target.mRSendTimeTv = finder.findRequiredViewAsType(source, R.id.rsend_time, "field 'mRSendTimeTv'", TextView.class);
        target.mAddTimeTv = finder.findRequiredViewAsType(source, R.id.order_time_add, "field 'mAddTimeTv'", TextView.class);
        target.mSendTotalFeeTv = finder.findRequiredViewAsType(source, R.id.send_total_fee, "field 'mSendTotalFeeTv'", TextView.class);
        // Clickable views take two steps, findRequiredView and then castView to check the type,
        // and the view is kept for unbind(); the text argument only names the field in any error.
        view = finder.findRequiredView(source, R.id.start_address_layout, "field 'startAddressLayout' and method 'onClick'");
        target.startAddressLayout = finder.castView(view, R.id.start_address_layout, "field 'startAddressLayout'", LinearLayout.class);
        view_startAddressLayout = view;
        view.setOnClickListener(onClick);
        // findRequiredViewAsType does the lookup and the type check in one call, so a view of
        // another class fails here and not later when used.
        target.mProdStartNameTv = finder.findRequiredViewAsType(source, R.id.prod_start_name_tv, "field 'mProdStartNameTv'", TextView.class);
        target.mProdStartPhoneTv = finder.findRequiredViewAsType(source, R.id.serder_phone, "field 'mProdStartPhoneTv'", TextView.class);
        target.mProdStartAddressTv = finder.findRequiredViewAsType(source, R.id.send_address_tv, "field 'mProdStartAddressTv'", TextView.class);
        target.mProdStartDistanceTv = finder.findRequiredViewAsType(source, R.id.start_distance_tv, "field 'mProdStartDistanceTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.end_address_layout, "field 'endAddressLayout' and method 'onClick'");
        target.endAddressLayout = finder.castView(view, R.id.end_address_layout, "field 'endAddressLayout'", LinearLayout.class);
        view_endAddressLayout = view;
        view.setOnClickListener(onClick);
        // The end-address fields match the start ones but use the ids end_phone and
        // receive_address_tv.
        target.mProdEndNameTv = finder.findRequiredViewAsType(source, R.id.prod_end_name_tv, "field 'mProdEndNameTv'", TextView.class);
        target.mProdEndPhoneTv = finder.findRequiredViewAsType(source, R.id.end_phone, "field 'mProdEndPhoneTv'", TextView.class);
        target.mProdEndAddressTv = finder.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'mProdEndAddressTv'", TextView.class);
        target.mProdSEndDistanceTv = finder.findRequiredViewAsType(source, R.id.end_distance_tv, "field 'mProdSEndDistanceTv'", TextView.class);
        target.mProdNameTv = finder.findRequiredViewAsType(source, R.id.prod_name_tv, "field 'mProdNameTv'", TextView.class);
        target.mOrderWfeeLabelTv = finder.findRequiredViewAsType(source, R.id.order_wfee_label, "field 'mOrderWfeeLabelTv'", TextView.class);
        target.mOrderWfeeTv = finder.findRequiredViewAsType(source, R.id.order_wfee, "field 'mOrderWfeeTv'", TextView.class);
        target.mOrderQuickfeeLabelTv = finder.findRequiredViewAsType(source, R.id.order_quickfee_label, "field 'mOrderQuickfeeLabelTv'", TextView.class);
        target.mOrderQuickfeeTv = finder.findRequiredViewAsType(source, R.id.order_quickfee, "field 'mOrderQuickfeeTv'", TextView.class);
        target.mOrderOverDistancefeeTv = finder.findRequiredViewAsType(source, R.id.order_overdistancefee, "field 'mOrderOverDistancefeeTv'", TextView.class);
        target.mOrderBasefeeTv = finder.findRequiredViewAsType(source, R.id.order_basefee, "field 'mOrderBasefeeTv'", TextView.class);
        target.mOrderTotalTv = finder.findRequiredViewAsType(source, R.id.order_total, "field 'mOrderTotalTv'", TextView.class);
        // Bound as plain View, so these containers may be any layout class; the activity's fields
        // must be of type View or a supertype to accept them.
        target.mOrderBlancePayLy = finder.findRequiredViewAsType(source, R.id.order_blance_pay_ly, "field 'mOrderBlancePayLy'", View.class);
        target.mOrderBlancePayTv = finder.findRequiredViewAsType(source, R.id.order_blance_pay, "field 'mOrderBlancePayTv'", TextView.class);
        target.mOrderOtherPayLy = finder.findRequiredViewAsType(source, R.id.order_other_pay_ly, "field 'mOrderOtherPayLy'", View.class);
        target.mOrderOtherPayTipTv = finder.findRequiredViewAsType(source, R.id.order_other_pay_tip, "field 'mOrderOtherPayTipTv'", TextView.class);
        target.mOrderOtherPayTv = finder.findRequiredViewAsType(source, R.id.order_other_pay, "field 'mOrderOtherPayTv'", TextView.class);
        target.mRemarkTv = finder.findRequiredViewAsType(source, R.id.remark, "field 'mRemarkTv'", TextView.class);
        target.mOrderNoTv = finder.findRequiredViewAsType(source, R.id.order_no, "field 'mOrderNoTv'", TextView.class);
        // mOrderCommitTv is both a TextView field and a click target routed to onClick.
        view = finder.findRequiredView(source, R.id.order_commit, "field 'mOrderCommitTv' and method 'onClick'");
        target.mOrderCommitTv = finder.castView(view, R.id.order_commit, "field 'mOrderCommitTv'", TextView.class);
        view_orderCommit = view;
        view.setOnClickListener(onClick);
        target.mOrderTimeTipTv = finder.findRequiredViewAsType(source, R.id.order_time_tip, "field 'mOrderTimeTipTv'", TextView.class);
        target.mOrderTipTv = finder.findRequiredViewAsType(source, R.id.order_tip, "field 'mOrderTipTv'", TextView.class);
        target.mWaitOrderTipTv = finder.findRequiredViewAsType(source, R.id.wait_order_tip, "field 'mWaitOrderTipTv'", TextView.class);
        // The sender container is a plain View, while the avatar must be a CircleImageView in the
        // layout or the type check fails.
        target.mSenderInfoMainView = finder.findRequiredViewAsType(source, R.id.sender_info_main_view, "field 'mSenderInfoMainView'", View.class);
        target.mSenderInfoHeadIcon = finder.findRequiredViewAsType(source, R.id.sender_info_head_icon, "field 'mSenderInfoHeadIcon'", CircleImageView.class);
        view = finder.findRequiredView(source, R.id.sender_info_callphone_iv, "field 'mSenderInfoCallphoneIv' and method 'onClick'");
        target.mSenderInfoCallphoneIv = finder.castView(view, R.id.sender_info_callphone_iv, "field 'mSenderInfoCallphoneIv'", ImageView.class);
        view_senderInfoCallphoneIv = view;
        view.setOnClickListener(onClick);
        target.mSenderInfoNameTv = finder.findRequiredViewAsType(source, R.id.sender_info_name_tv, "field 'mSenderInfoNameTv'", TextView.class);
        target.mSenderInfoPhoneTv = finder.findRequiredViewAsType(source, R.id.sender_info_phone_tv, "field 'mSenderInfoPhoneTv'", TextView.class);
        // The status labels and the connector views statu_view1 to statu_view3 are bound without
        // listeners.
        target.statusGetOrderTv = finder.findRequiredViewAsType(source, R.id.statu_get_order_tv, "field 'statusGetOrderTv'", TextView.class);
        target.statusPickUpTv = finder.findRequiredViewAsType(source, R.id.statu_picked_up_tv, "field 'statusPickUpTv'", TextView.class);
        target.statusDeliveryEndTv = finder.findRequiredViewAsType(source, R.id.statu_delivery_tv, "field 'statusDeliveryEndTv'", TextView.class);
        target.statusCompletedTv = finder.findRequiredViewAsType(source, R.id.statu_completed_tv, "field 'statusCompletedTv'", TextView.class);
        target.statusView1 = finder.findRequiredViewAsType(source, R.id.statu_view1, "field 'statusView1'", View.class);
        target.statusView2 = finder.findRequiredViewAsType(source, R.id.statu_view2, "field 'statusView2'", View.class);
        target.statusView3 = finder.findRequiredViewAsType(source, R.id.statu_view3, "field 'statusView3'", View.class);
        // mScrollView must be a PullToRefreshScrollView from the pull-to-refresh library; a plain
        // ScrollView in the layout fails the type check.
        target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullToRefreshScrollView.class);
    }

    @Override
    public void unbind() {
        // Local copy for the guard and the clearing; this.target stays set until the last step.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Every field set in the constructor is nulled here so the activity stops holding its
        // views; a newly bound field needs a matching line.
        target.mOrderStateTv = null;
        target.mLeftTimeLabelTv = null;
        target.mLeftTimeTv = null;
        target.mRSendTimeTv = null;
        target.mAddTimeTv = null;
        target.mSendTotalFeeTv = null;
        target.startAddressLayout = null;
        target.mProdStartNameTv = null;
        target.mProdStartPhoneTv = null;
        target.mProdStartAddressTv = null;
        target.mProdStartDistanceTv = null;
        target.endAddressLayout = null;
        target.mProdEndNameTv = null;
        target.mProdEndPhoneTv = null;
        target.mProdEndAddressTv = null;
        target.mProdSEndDistanceTv = null;
        target.mProdNameTv = null;
        target.mOrderWfeeLabelTv = null;
        target.mOrderWfeeTv = null;
        target.mOrderQuickfeeLabelTv = null;
        target.mOrderQuickfeeTv = null;
        target.mOrderOverDistancefeeTv = null;
        target.mOrderBasefeeTv = null;
        target.mOrderTotalTv = null;
        target.mOrderBlancePayLy = null;
        target.mOrderBlancePayTv = null;
        target.mOrderOtherPayLy = null;
        target.mOrderOtherPayTipTv = null;
        target.mOrderOtherPayTv = null;
        target.mRemarkTv = null;
        target.mOrderNoTv = null;
        target.mOrderCommitTv = null;
        target.mOrderTimeTipTv = null;
        target.mOrderTipTv = null;
        target.mWaitOrderTipTv = null;
        target.mSenderInfoMainView = null;
        target.mSenderInfoHeadIcon = null;
        target.mSenderInfoCallphoneIv = null;
        target.mSenderInfoNameTv = null;
        target.mSenderInfoPhoneTv = null;
        target.statusGetOrderTv = null;
        target.statusPickUpTv = null;
        target.statusDeliveryEndTv = null;
        target.statusCompletedTv = null;
        target.statusView1 = null;
        target.statusView2 = null;
        target.statusView3 = null;
        target.mScrollView = null;
        // Each listener is removed before its view reference is dropped, so the shared listener
        // can no longer reach target.
        view_orderCommit.setOnClickListener(null);
        view_orderCommit = null;
        view_senderInfoCallphoneIv.setOnClickListener(null);
        view_senderInfoCallphoneIv = null;
        view_startAddressLayout.setOnClickListener(null);
        view_startAddressLayout = null;
        view_endAddressLayout.setOnClickListener(null);
        view_endAddressLayout = null;
        // Nulled last, so a second call hits the guard above and throws IllegalStateException.
        this.target = null;
    }
}
