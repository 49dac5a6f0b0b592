/*
 * Callers put an int under SHOP_ID. request hands it to RemoteRequestHelper.getTakeAwayShop, and
 * lines casts the reply and gives three lines; e.g. prod_count 12 gives "共12件商品".
 */
package com.ralnevio.mindashenghuoquan.activity.takeaway;

import com.ralnevio.mindashenghuoquan.base.BaseTextListActivity;
import com.ralnevio.mindashenghuoquan.data.helper.RemoteRequestHelper;
import com.ralnevio.mindashenghuoquan.data.takeaway.TakeAwayOutShopBean;

import java.util.Arrays;
import java.util.List;

/**
 * Loads one takeaway shop (extra SHOP_ID) from the server and shows its name, address and count of
 * goods.
 */
public class TakeAwayShopActivity extends BaseTextListActivity {
    /**
     * The value must be stored as an int: getIntExtra returns the default 0 if the extra is
     * missing or was put as another type, such as a String.
     */
    public static final String SHOP_ID = "shop_id";

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("外卖店铺");
    }

    @Override
    protected void request() {
        RemoteRequestHelper.getTakeAwayShop(this, getIntent().getIntExtra(SHOP_ID, 0));
    }

    @Override
    protected List<String> lines(Object obj) {
        // A reply of any other type makes this cast throw ClassCastException.
        TakeAwayOutShopBean shop = (TakeAwayOutShopBean) obj;
        return Arrays.asList(shop.name, shop.address, "共" + shop.prod_count + "件商品");
    }
}
