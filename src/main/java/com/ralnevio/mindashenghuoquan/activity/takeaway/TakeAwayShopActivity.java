package com.ralnevio.mindashenghuoquan.activity.takeaway;

import com.ralnevio.mindashenghuoquan.activity.find.FindMerchantMainActivity;
import com.ralnevio.mindashenghuoquan.core.manager.BitmapManager;
import com.ralnevio.mindashenghuoquan.data.helper.RemoteRequestHelper;
import com.ralnevio.mindashenghuoquan.data.takeaway.TakeAwayOutShopBean;

/**
 * Loads one takeaway shop (extra SHOP_ID) from the server and shows its name, address and count of
 * goods.
 */
public class TakeAwayShopActivity extends FindMerchantMainActivity {
    public static final String SHOP_ID = "shop_id";

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("外卖店铺");
    }

    @Override
    protected void loadShop() {
        RemoteRequestHelper.getTakeAwayShop(this, getIntent().getIntExtra(SHOP_ID, 0));
    }

    @Override
    protected void showShop(Object shop) {
        TakeAwayOutShopBean takeAway = (TakeAwayOutShopBean) shop;
        mNameTv.setText(takeAway.name);
        mAddressTv.setText(takeAway.address);
        mInfoTv.setText("共" + takeAway.prod_count + "件商品");
        new BitmapManager().displayImage(mLogoIv, takeAway.logo);
    }
}
