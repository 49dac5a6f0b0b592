/*
 * Shows the amount due and one row per PayWayType. onLineClick maps a tapped row back to its way,
 * settles it locally and reports the way and a paid flag to the server through
 * DeliveryHelper.payRunnerOrder. dispatchNetResponse turns the server's order into the activity
 * result.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

import android.app.Activity;
import android.content.Intent;

import com.ralnevio.mindashenghuoquan.base.BaseTextListActivity;
import com.ralnevio.mindashenghuoquan.core.utils.Utils;
import com.ralnevio.mindashenghuoquan.data.delivery.RunnerOrderBean;
import com.ralnevio.mindashenghuoquan.data.helper.DeliveryHelper;
import com.ralnevio.mindashenghuoquan.enums.PayWayType;
import com.ralnevio.mindashenghuoquan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import billing.BillingClient;

/**
 * Pays an errand order: the amount, then a line a pay way. Cash counts as paid; the other ways pay
 * through the billing client. The server records the way; the result is 101 when paid, else 102,
 * with the updated order under "orderbean".
 */
public class RunErrandsPayActivity extends BaseTextListActivity {
    private RunnerOrderBean mOrder;

    public static void launcherForResult(Activity activity, RunnerOrderBean order, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RunErrandsPayActivity.class).putExtra("orderbean", order), requestCode);
    }

    @Override
    public void initWidget() {
        // Read before super.initWidget() so mOrder is in place before the base setup runs; lines()
        // and onLineClick both rely on it.
        mOrder = (RunnerOrderBean) getIntent().getSerializableExtra("orderbean");
        super.initWidget();
        setTitle("支付订单");
    }

    @Override
    protected List<String> lines(Object obj) {
        List<String> lines = new ArrayList<>();
        // Due is the total fee minus the balance: a total of 30 with a balance of 5 shows 25 after
        // formatMoney.
        lines.add("应付金额: ¥" + Utils.formatMoney((float) (mOrder.getTotalFee() - mOrder.getBalance())));
        // Rows 1 to n follow the order of PayWayType.values(), which onLineClick indexes with
        // position - 1.
        for (PayWayType way : PayWayType.values()) {
            lines.add(way.getLabel());
        }
        return lines;
    }

    @Override
    protected void onLineClick(int position) {
        // Row 0 is the amount line and does nothing.
        if (position == 0) {
            return;
        }
        PayWayType way = PayWayType.values()[position - 1];
        // Cash short-circuits, so BillingClient.pay runs only for other ways, and it charges the
        // same due amount that is shown.
        boolean paid = way == PayWayType.CASH_TYPE
                || BillingClient.pay(way.getCode(), mOrder.getOrderNo(), mOrder.getTotalFee() - mOrder.getBalance());
        showProgressDialog();
        // Called whether or not the payment went through; paid carries the outcome.
        DeliveryHelper.payRunnerOrder(this, mOrder.getUserId(), mOrder.getOrderId(), way.getCode(), paid);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestCode, String body, Object obj) {
        cancelProgressDialog();
        if ("500".equals(code)) {
            RunnerOrderBean order = (RunnerOrderBean) obj;
            // A status of 2 or higher gives result 101 and a lower status gives 102; for example,
            // status 1 returns 102.
            setResult(order.getOrderStatus() >= 2 ? 101 : 102, new Intent().putExtra("orderbean", order));
            finish();
        } else {
            ToastUtils.showToast(mContext, obj != null ? obj.toString() : "支付失败");
        }
    }
}
