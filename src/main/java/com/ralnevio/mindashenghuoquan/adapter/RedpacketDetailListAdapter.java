/*
 * Binds the takers of a red packet to item_red_taker rows, one per GetRedPacketPepoleBean, showing
 * nickname, time and amount; no part of a row gets a click listener.
 */
package com.ralnevio.mindashenghuoquan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.data.red.GetRedPacketPepoleBean;

import java.util.List;

/**
 * The takers of a red packet: name, time and amount.
 */
public class RedpacketDetailListAdapter extends RecyclerView.Adapter<RedpacketDetailListAdapter.TakerHolder> {
    private final Context mContext;
    private final List<GetRedPacketPepoleBean> mTakers;

    public RedpacketDetailListAdapter(Context context, List<GetRedPacketPepoleBean> takers) {
        mContext = context;
        mTakers = takers;
    }

    @Override
    public TakerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached; the RecyclerView
        // attaches it.
        return new TakerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_red_taker, parent, false));
    }

    @Override
    public void onBindViewHolder(TakerHolder holder, int position) {
        GetRedPacketPepoleBean taker = mTakers.get(position);
        holder.name.setText(taker.nickname);
        holder.time.setText(taker.time);
        // The amount is followed by the R.string.rmb_flag_red text, with no separator added.
        holder.money.setText(taker.money + mContext.getString(R.string.rmb_flag_red));
    }

    @Override
    public int getItemCount() {
        return mTakers.size();
    }

    static class TakerHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView money;

        TakerHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.taker_name);
            time = (TextView) itemView.findViewById(R.id.taker_time);
            money = (TextView) itemView.findViewById(R.id.taker_money);
        }
    }
}
