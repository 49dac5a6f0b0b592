/*
 * Feeds a grid of ended lottery terms. getView inflates item_one_shopping_end only when no
 * recycled view is offered, then fills in the picture, name and winner for the term at that
 * position. setData swaps in a new list and calls notifyDataSetChanged, so the grid asks again for
 * the count and the views.
 */
package com.ralnevio.mindashenghuoquan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.core.manager.BitmapManager;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.mindashenghuoquan.view.IGridView;

import java.util.List;

/**
 * Recently ended terms in a grid: picture, name and winner.
 */
public class OneShoppingEndAdater extends BaseAdapter {
    /**
     * Used only for the Context that rows are inflated with.
     */
    private final IGridView mGridView;
    private final BitmapManager mBitmapManager = new BitmapManager();
    private List<OneShoppingEndBean> mTerms;

    public OneShoppingEndAdater(IGridView gridView, List<OneShoppingEndBean> terms) {
        mGridView = gridView;
        mTerms = terms;
    }

    public void setData(List<OneShoppingEndBean> terms) {
        mTerms = terms;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTerms.size();
    }

    @Override
    public Object getItem(int position) {
        return mTerms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with their term across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, but the lookups below still run on every call because
        // no holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(mGridView.getContext()).inflate(R.layout.item_one_shopping_end, parent, false);
        }
        OneShoppingEndBean term = mTerms.get(position);
        // A recycled row gets its new picture requested through the same BitmapManager.
        mBitmapManager.displayImage((ImageView) convertView.findViewById(R.id.end_pic), term.pic);
        ((TextView) convertView.findViewById(R.id.end_name)).setText(term.name);
        ((TextView) convertView.findViewById(R.id.end_winner)).setText("获奖者:" + term.winner);
        return convertView;
    }
}
