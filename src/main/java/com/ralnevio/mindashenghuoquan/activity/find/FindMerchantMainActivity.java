package com.ralnevio.mindashenghuoquan.activity.find;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarActivity;
import com.ralnevio.mindashenghuoquan.core.manager.BitmapManager;
import com.ralnevio.mindashenghuoquan.core.ui.BindView;
import com.ralnevio.mindashenghuoquan.data.helper.RemoteRequestHelper;
import com.ralnevio.mindashenghuoquan.data.home.AppRecommendedShopEntity;

/**
 * Loads one merchant from the server and shows its name, address and logo.
 */
public class FindMerchantMainActivity extends BaseTitleBarActivity {
    @BindView(id = R.id.shop_detail_logo)
    protected ImageView mLogoIv;
    @BindView(id = R.id.shop_detail_name)
    protected TextView mNameTv;
    @BindView(id = R.id.shop_detail_address)
    protected TextView mAddressTv;
    @BindView(id = R.id.shop_detail_info)
    protected TextView mInfoTv;

    public static void launcher(Context context, String merchantId) {
        Intent intent = new Intent(context, FindMerchantMainActivity.class);
        intent.putExtra("merchant_id", merchantId);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_shop_detail);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("商家详情");
        loading();
        loadShop();
    }

    protected void loadShop() {
        RemoteRequestHelper.getMerchant(this, getIntent().getStringExtra("merchant_id"));
    }

    /** Shows the shop of the 4118 reply. */
    protected void showShop(Object shop) {
        AppRecommendedShopEntity merchant = (AppRecommendedShopEntity) shop;
        mNameTv.setText(merchant.name);
        mAddressTv.setText(merchant.address);
        new BitmapManager().displayImage(mLogoIv, merchant.logo);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loadShop();
    }

    @Override
    protected void dispatchNetResponse(String code, int requestCode, String body, Object obj) {
        if (requestCode != 4118) {
            return;
        }
        if ("500".equals(code) && obj != null) {
            loadSuccess();
            showShop(obj);
        } else if ("-1".equals(code)) {
            loadFailure();
        } else {
            loadNoData(String.valueOf(obj));
        }
    }
}
