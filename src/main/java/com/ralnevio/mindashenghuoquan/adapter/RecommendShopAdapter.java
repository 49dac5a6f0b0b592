/*
 * Binds recommended shops to item_recommend_shop rows and measures each row's distance from one
 * user location fixed at construction. The distance is hidden when that location is exactly 0,0,
 * the value BaseApplication leaves in Constant.Location when it reads no location.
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
import com.ralnevio.mindashenghuoquan.data.home.AppRecommendedShopEntity;
import com.ralnevio.mindashenghuoquan.utils.Util;

import java.util.List;

/**
 * Rows of recommended shops: logo, name, address and, when a location is known, the distance.
 */
public class RecommendShopAdapter extends RecyclerView.Adapter<RecommendShopAdapter.ShopHolder> {
    private final Context mContext;
    private final List<AppRecommendedShopEntity> mShops;
    /**
     * The user's coordinates; both 0 mean the location is unknown.
     */
    private final double mLatitude;
    private final double mLongitude;
    private final BitmapManager mBitmapManager = new BitmapManager();

    public RecommendShopAdapter(Context context, List<AppRecommendedShopEntity> shops, double latitude, double longitude) {
        mContext = context;
        mShops = shops;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    @Override
    public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(ShopHolder holder, int position) {
        AppRecommendedShopEntity shop = mShops.get(position);
        holder.name.setText(shop.name);
        holder.address.setText(shop.address);
        mBitmapManager.displayImage(holder.logo, shop.logo);
        // Only the exact pair 0,0 counts as unknown; e.g. latitude 0 with longitude 113.6 still
        // shows a distance.
        if (mLatitude == 0 && mLongitude == 0) {
            // Visibility is set in both branches because a recycled holder keeps its previous
            // state.
            holder.distance.setVisibility(View.GONE);
        } else {
            holder.distance.setVisibility(View.VISIBLE);
            // Util.getDistance takes longitude before latitude, with the user's point first and
            // the shop's second.
            holder.distance.setText(Util.getDistance(mLongitude, mLatitude, shop.longitude, shop.latitude));
        }
    }

    @Override
    public int getItemCount() {
        return mShops.size();
    }

    static class ShopHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView address;
        final TextView distance;

        ShopHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.shop_logo);
            name = (TextView) itemView.findViewById(R.id.shop_name);
            address = (TextView) itemView.findViewById(R.id.shop_address);
            distance = (TextView) itemView.findViewById(R.id.shop_distance);
        }
    }
}
