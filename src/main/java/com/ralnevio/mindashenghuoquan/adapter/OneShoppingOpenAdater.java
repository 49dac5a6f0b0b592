/*
 * Shows open lottery terms in a RecyclerView. onBindViewHolder loads each picture through one
 * shared BitmapManager and writes the name and the count of shares taken. It tags the add button
 * with its OneShoppingOpenBean, so the listener from setAddCartClickListener can read the term
 * back with getTag.
 */
package com.ralnevio.mindashenghuoquan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.core.manager.BitmapManager;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingOpenBean;

import java.util.List;

/**
 * Open lottery terms: picture, name, shares taken of the total, and an add button tagged with its
 * term.
 */
public class OneShoppingOpenAdater extends RecyclerView.Adapter<OneShoppingOpenAdater.OpenHolder> {
    private final Context mContext;
    private final List<OneShoppingOpenBean> mTerms;
    private final BitmapManager mBitmapManager = new BitmapManager();
    /**
     * Read when a row is bound, so it should be set before rows are shown; rows bound earlier keep
     * the previous value.
     */
    private View.OnClickListener mAddCartClickListener;

    public OneShoppingOpenAdater(Context context, List<OneShoppingOpenBean> terms) {
        mContext = context;
        mTerms = terms;
    }

    public void setAddCartClickListener(View.OnClickListener listener) {
        mAddCartClickListener = listener;
    }

    @Override
    public OpenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OpenHolder(LayoutInflater.from(mContext).inflate(R.layout.item_one_shopping_open, parent, false));
    }

    @Override
    public void onBindViewHolder(OpenHolder holder, int position) {
        OneShoppingOpenBean term = mTerms.get(position);
        mBitmapManager.displayImage(holder.pic, term.pic);
        holder.name.setText(term.name);
        // Taken shares are total minus remain; e.g. total 100 and remain 37 show "已参与63/100".
        holder.progress.setText("已参与" + (term.total - term.remain) + "/" + term.total);
        // The tag and the listener are reset on every bind, so a recycled holder always refers to
        // its current term.
        holder.add.setTag(term);
        holder.add.setOnClickListener(mAddCartClickListener);
    }

    @Override
    public int getItemCount() {
        return mTerms.size();
    }

    static class OpenHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView progress;
        final View add;

        OpenHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.open_pic);
            name = (TextView) itemView.findViewById(R.id.open_name);
            progress = (TextView) itemView.findViewById(R.id.open_progress);
            add = itemView.findViewById(R.id.open_add);
        }
    }
}
