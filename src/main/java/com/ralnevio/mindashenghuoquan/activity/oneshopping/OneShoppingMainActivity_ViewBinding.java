/*
 * Binds the OneShoppingMainActivity layout to the activity's fields and wires four clickable views
 * (back, cart layout, gz_result, move-to-top) to the activity's onClick through one shared
 * listener. The constructor looks up every view by id and stores it on target. unbind later clears
 * those fields and detaches the four listeners. unbind works once per binding; a second call
 * throws.
 */
package com.ralnevio.mindashenghuoquan.activity.oneshopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.view.LoadDataView;
import com.ralnevio.mindashenghuoquan.view.autorefresh.AutoRefreshLayout;

/** The view binding of OneShoppingMainActivity, in the form ButterKnife generates. */
public class OneShoppingMainActivity_ViewBinding<T extends OneShoppingMainActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    protected T target;
    /**
     * These four keep the clickable views so unbind can still reach them and remove their
     * listeners after the target's own fields are nulled.
     */
    private View view_backIv;
    private View view_oneShoppingCarLayout;
    private View view_gzResultIv;
    private View view_ivMovetotop;

    public OneShoppingMainActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        // One listener serves all four clickable views and passes on the clicked view, so
        // target.onClick must tell them apart by id. ButterKnife's DebouncingOnClickListener drops
        // further clicks until the main thread has run again after a handled click.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        // findRequiredView throws IllegalStateException when the id is missing from source, and
        // the description string names the field and method in that message. castView then checks
        // the type, so a layout where back_iv is not an ImageView fails here at bind time.
        view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
        target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        view_backIv = view;
        view.setOnClickListener(onClick);
        // findRequiredViewAsType does the lookup and the type check in one call, for views that
        // need no click listener.
        target.titleNameTv = finder.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
        // The cart layout is cast to RelativeLayout, so the layout element with this id must be a
        // RelativeLayout or a subclass.
        view = finder.findRequiredView(source, R.id.one_shopping_car_layout, "field 'oneShoppingCartLayout' and method 'onClick'");
        target.oneShoppingCartLayout = finder.castView(view, R.id.one_shopping_car_layout, "field 'oneShoppingCartLayout'", RelativeLayout.class);
        view_oneShoppingCarLayout = view;
        view.setOnClickListener(onClick);
        target.cartIconIv = finder.findRequiredViewAsType(source, R.id.cart_icon_iv, "field 'cartIconIv'", ImageView.class);
        target.cartNumTv = finder.findRequiredViewAsType(source, R.id.cart_num_tv, "field 'cartNumTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.gz_result_iv, "field 'gzResultIv' and method 'onClick'");
        target.gzResultIv = finder.castView(view, R.id.gz_result_iv, "field 'gzResultIv'", ImageView.class);
        view_gzResultIv = view;
        view.setOnClickListener(onClick);
        // Each floated_* group (newest, reconmand, fast, price) binds a layout, a text and a plain
        // View, and price also binds an up/down ImageView. None of them gets a listener here.
        target.floatedScreenTypeLayout = finder.findRequiredViewAsType(source, R.id.floated_screen_type_layout, "field 'floatedScreenTypeLayout'", LinearLayout.class);
        target.floateNewestLayout = finder.findRequiredViewAsType(source, R.id.floated_newest_layout, "field 'floateNewestLayout'", RelativeLayout.class);
        target.floateNewestTv = finder.findRequiredViewAsType(source, R.id.floated_newest_tv, "field 'floateNewestTv'", TextView.class);
        target.floateNewestView = finder.findRequiredViewAsType(source, R.id.floated_newest_view, "field 'floateNewestView'", View.class);
        target.floateReconmandLayout = finder.findRequiredViewAsType(source, R.id.floated_reconmand_layout, "field 'floateReconmandLayout'", RelativeLayout.class);
        target.floateReconmandTv = finder.findRequiredViewAsType(source, R.id.floated_reconmand_tv, "field 'floateReconmandTv'", TextView.class);
        target.floateReconmandView = finder.findRequiredViewAsType(source, R.id.floated_reconmand_view, "field 'floateReconmandView'", View.class);
        target.floateFastLayout = finder.findRequiredViewAsType(source, R.id.floated_fast_layout, "field 'floateFastLayout'", RelativeLayout.class);
        target.floateFastTv = finder.findRequiredViewAsType(source, R.id.floated_fast_tv, "field 'floateFastTv'", TextView.class);
        target.floateFastView = finder.findRequiredViewAsType(source, R.id.floated_fast_view, "field 'floateFastView'", View.class);
        target.floatePriceLayout = finder.findRequiredViewAsType(source, R.id.floated_price_layout, "field 'floatePriceLayout'", RelativeLayout.class);
        target.floatePriceTv = finder.findRequiredViewAsType(source, R.id.floated_price_tv, "field 'floatePriceTv'", TextView.class);
        target.floatePriceUpdownIv = finder.findRequiredViewAsType(source, R.id.floated_price_updown_iv, "field 'floatePriceUpdownIv'", ImageView.class);
        target.floatePriceView = finder.findRequiredViewAsType(source, R.id.floated_price_view, "field 'floatePriceView'", View.class);
        // These two must be the project's AutoRefreshLayout and LoadDataView in the layout, or the
        // type check inside this call throws.
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
        target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
        view = finder.findRequiredView(source, R.id.iv_movetotop, "field 'moveToTop' and method 'onClick'");
        target.moveToTop = finder.castView(view, R.id.iv_movetotop, "field 'moveToTop'", ImageView.class);
        view_ivMovetotop = view;
        view.setOnClickListener(onClick);
    }

    @Override
    public void unbind() {
        // Reads target into a local and checks it, so a second unbind throws
        // IllegalStateException.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling every field lets the activity let go of its views; any code in the activity that
        // touches them after unbind sees null.
        target.backIv = null;
        target.titleNameTv = null;
        target.oneShoppingCartLayout = null;
        target.cartIconIv = null;
        target.cartNumTv = null;
        target.gzResultIv = null;
        target.floatedScreenTypeLayout = null;
        target.floateNewestLayout = null;
        target.floateNewestTv = null;
        target.floateNewestView = null;
        target.floateReconmandLayout = null;
        target.floateReconmandTv = null;
        target.floateReconmandView = null;
        target.floateFastLayout = null;
        target.floateFastTv = null;
        target.floateFastView = null;
        target.floatePriceLayout = null;
        target.floatePriceTv = null;
        target.floatePriceUpdownIv = null;
        target.floatePriceView = null;
        target.mAutoRefreshLayout = null;
        target.mLoadDataView = null;
        target.moveToTop = null;
        // Removing the listeners drops the views' references to the listener, which holds target.
        // This has to happen before the view_* fields are nulled, because they are the only
        // handles to those views kept here.
        view_backIv.setOnClickListener(null);
        view_backIv = null;
        view_oneShoppingCarLayout.setOnClickListener(null);
        view_oneShoppingCarLayout = null;
        view_gzResultIv.setOnClickListener(null);
        view_gzResultIv = null;
        view_ivMovetotop.setOnClickListener(null);
        view_ivMovetotop = null;
        // Cleared last, which marks this binding as used up for the check above.
        this.target = null;
    }
}
