/*
 * Shows one merchant as a short text list. launcher starts this screen with the merchant id in the
 * extra "merchant_id", request passes that id to RemoteRequestHelper.getMerchant, and lines turns
 * the reply into the name line followed by the address line.
 */
package com.ralnevio.mindashenghuoquan.activity.find;

import android.content.Context;
import android.content.Intent;

import com.ralnevio.mindashenghuoquan.base.BaseTextListActivity;
import com.ralnevio.mindashenghuoquan.data.helper.RemoteRequestHelper;
import com.ralnevio.mindashenghuoquan.data.home.AppRecommendedShopEntity;

import java.util.Arrays;
import java.util.List;

/**
 * Loads one merchant from the server and shows its name and address.
 */
public class FindMerchantMainActivity extends BaseTextListActivity {
    /**
     * The key must match the one request reads; a null merchantId is stored as-is and read back as
     * null.
     */
    public static void launcher(Context context, String merchantId) {
        context.startActivity(new Intent(context, FindMerchantMainActivity.class).putExtra("merchant_id", merchantId));
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("商家详情");
    }

    @Override
    protected void request() {
        RemoteRequestHelper.getMerchant(this, getIntent().getStringExtra("merchant_id"));
    }

    @Override
    protected List<String> lines(Object obj) {
        // The reply must be an AppRecommendedShopEntity, otherwise this cast throws
        // ClassCastException.
        AppRecommendedShopEntity merchant = (AppRecommendedShopEntity) obj;
        return Arrays.asList(merchant.name, merchant.address);
    }
}
