/*
 * Binds a list of CouponBean to item_coupon rows, and the whole adapter is fixed to one coupon
 * type chosen at construction. onBindViewHolder fills in the amount, title, minimum spend and
 * validity range, colours the amount, and sends clicks to the listener from
 * setOnViewClickListener. It tags the clicked view with its coupon so the listener can read the
 * coupon back with getTag.
 */
package com.ralnevio.mindashenghuoquan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.data.CouponBean;

import java.util.List;

/**
 * Coupon rows. Type 0 (to claim) rows have a claim button tagged with their coupon; the rows of the
 * other types (3 unused, 2 expired, 1 used) are tagged and clicked whole.
 */
public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.CouponHolder> {
    private final Context mContext;
    private final List<CouponBean> mCoupons;
    /**
     * Fixed for the adapter's life, so every row takes the same branch in onBindViewHolder.
     */
    private final int mType;
    /**
     * Read at bind time, so rows bound before setOnViewClickListener is called keep the earlier
     * value, which may be null.
     */
    private View.OnClickListener mOnViewClickListener;

    public CouponsAdapter(Context context, List<CouponBean> coupons, int type, boolean useCoupon) {
        mContext = context;
        mCoupons = coupons;
        mType = type;
    }

    public void setOnViewClickListener(View.OnClickListener listener) {
        mOnViewClickListener = listener;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        CouponBean coupon = mCoupons.get(position);
        holder.money.setText("¥" + coupon.getMoney());
        holder.title.setText(coupon.getTitle());
        holder.required.setText("满" + coupon.getRequired_money() + "元可用");
        holder.time.setText(coupon.getFrom_time() + " 至 " + coupon.getTo_time());
        // Used and expired coupons are greyed.
        holder.money.setTextColor(mContext.getResources().getColor(mType == 0 || mType == 3 ? R.color.red : R.color.text_dis));
        // Both branches set visibility explicitly because a recycled holder keeps its last state;
        // e.g. with type 2 the button is GONE and the whole row is tagged and clickable. Since
        // mType never changes, a row never carries a listener left over from the other branch.
        if (mType == 0) {
            holder.getCoupon.setVisibility(View.VISIBLE);
            holder.getCoupon.setTag(coupon);
            holder.getCoupon.setOnClickListener(mOnViewClickListener);
        } else {
            holder.getCoupon.setVisibility(View.GONE);
            holder.itemView.setTag(coupon);
            holder.itemView.setOnClickListener(mOnViewClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mCoupons.size();
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView money;
        final TextView title;
        final TextView required;
        final TextView time;
        final View getCoupon;

        /**
         * Views are looked up once per holder. getCoupon is a plain View, so any widget type can
         * serve as the claim button.
         */
        CouponHolder(View itemView) {
            super(itemView);
            money = (TextView) itemView.findViewById(R.id.coupon_money);
            title = (TextView) itemView.findViewById(R.id.coupon_title);
            required = (TextView) itemView.findViewById(R.id.coupon_required);
            time = (TextView) itemView.findViewById(R.id.coupon_time);
            getCoupon = itemView.findViewById(R.id.getCoupon);
        }
    }
}
