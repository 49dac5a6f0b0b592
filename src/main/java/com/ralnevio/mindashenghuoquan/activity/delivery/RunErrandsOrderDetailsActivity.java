/*
 * Shows one run-errand order and lets the user act on it. The order arrives either as a serialized
 * bean in the launch intent or is fetched by user and order id through DeliveryHelper. Each reply
 * comes back through dispatchNetResponse, keyed by a request number. Every render goes through
 * displayData, which fills the status timeline, the courier card, the addresses, the fees and the
 * times. One commit button serves several actions: setScheduleStatus picks its label from the
 * senderStatus/orderStatus pair, and comitOrder picks the action from the same pair. The shared
 * bean field is replaced by fetches and payment results, and is edited locally after receipt is
 * confirmed.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.BBGMapPointActivity;
import com.ralnevio.mindashenghuoquan.activity.MapPointActivity;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarActivity;
import com.ralnevio.mindashenghuoquan.callback.DialogCallBack;
import com.ralnevio.mindashenghuoquan.config.Constant;
import com.ralnevio.mindashenghuoquan.core.manager.BitmapManager;
import com.ralnevio.mindashenghuoquan.core.ui.ViewInject;
import com.ralnevio.mindashenghuoquan.core.utils.StringUtils;
import com.ralnevio.mindashenghuoquan.data.MapPoint;
import com.ralnevio.mindashenghuoquan.data.delivery.RunnerOrderBean;
import com.ralnevio.mindashenghuoquan.data.helper.DeliveryHelper;
import com.ralnevio.mindashenghuoquan.data.helper.OrderRequestHelper;
import com.ralnevio.mindashenghuoquan.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.mindashenghuoquan.data.takeaway.TakeawaySenderEntity;
import com.ralnevio.mindashenghuoquan.enums.PayWayType;
import com.ralnevio.mindashenghuoquan.enums.RunnerOrderStatusType;
import com.ralnevio.mindashenghuoquan.utils.DateUtils;
import com.ralnevio.mindashenghuoquan.utils.DialogUtils.ComfirmDialog;
import com.ralnevio.mindashenghuoquan.utils.MathExtendUtil;
import com.ralnevio.mindashenghuoquan.utils.MyCountTimer;
import com.ralnevio.mindashenghuoquan.utils.Util;
import com.ralnevio.mindashenghuoquan.view.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 跑腿订单详情
 */
public class RunErrandsOrderDetailsActivity extends BaseTitleBarActivity {

	/**
	 * The order being shown. It is null after a launch by ids until the detail reply arrives.
	 * comitOrder, onClick and setScheduleStatus read this field rather than a parameter.
	 */
	private RunnerOrderBean mRunnerOrderBean;
	/**
	 * The ids used for every detail request, on first load, on pull refresh and on retry. When a
	 * bean is passed in, its ids overwrite these.
	 */
	String userId;
	String orderId;

    @BindView(R.id.order_stutes)
    TextView mOrderStateTv;
    @BindView(R.id.left_time_label)
    TextView mLeftTimeLabelTv;
    @BindView(R.id.left_time)
    TextView mLeftTimeTv;
    @BindView(R.id.rsend_time)
    TextView mRSendTimeTv;
    @BindView(R.id.order_time_add)
    TextView mAddTimeTv;
    @BindView(R.id.send_total_fee)
    TextView mSendTotalFeeTv;
    @BindView(R.id.start_address_layout)
    LinearLayout startAddressLayout;
    @BindView(R.id.prod_start_name_tv)
    TextView mProdStartNameTv;
    @BindView(R.id.serder_phone)
    TextView mProdStartPhoneTv;
    @BindView(R.id.send_address_tv)
    TextView mProdStartAddressTv;
    @BindView(R.id.start_distance_tv)
    TextView mProdStartDistanceTv;
    @BindView(R.id.end_address_layout)
    LinearLayout endAddressLayout;
    @BindView(R.id.prod_end_name_tv)
    TextView mProdEndNameTv;
    @BindView(R.id.end_phone)
    TextView mProdEndPhoneTv;
    @BindView(R.id.receive_address_tv)
    TextView mProdEndAddressTv;
    @BindView(R.id.end_distance_tv)
    TextView mProdSEndDistanceTv;
    @BindView(R.id.prod_name_tv)
    TextView mProdNameTv;
    @BindView(R.id.order_wfee_label)
    TextView mOrderWfeeLabelTv;
    @BindView(R.id.order_wfee)
    TextView mOrderWfeeTv;
    @BindView(R.id.order_quickfee_label)
    TextView mOrderQuickfeeLabelTv;
    @BindView(R.id.order_quickfee)
    TextView mOrderQuickfeeTv;
    @BindView(R.id.order_overdistancefee)
    TextView mOrderOverDistancefeeTv;
    @BindView(R.id.order_basefee)
    TextView mOrderBasefeeTv;
    @BindView(R.id.order_total)
    TextView mOrderTotalTv;
    @BindView(R.id.order_blance_pay_ly)
    View mOrderBlancePayLy;
    @BindView(R.id.order_blance_pay)
    TextView mOrderBlancePayTv;
    @BindView(R.id.order_other_pay_ly)
    View mOrderOtherPayLy;
    @BindView(R.id.order_other_pay_tip)
    TextView mOrderOtherPayTipTv;
    @BindView(R.id.order_other_pay)
    TextView mOrderOtherPayTv;
    @BindView(R.id.remark)
    TextView mRemarkTv;
    @BindView(R.id.order_no)
    TextView mOrderNoTv;
    @BindView(R.id.order_commit)
    TextView mOrderCommitTv;
    @BindView(R.id.order_time_tip)
    TextView mOrderTimeTipTv;
    @BindView(R.id.order_tip)
    TextView mOrderTipTv;
    @BindView(R.id.wait_order_tip)
    TextView mWaitOrderTipTv;

    /**
     * Kept in a field so the dialog's own confirm callback can dismiss it before asking for the
     * phone permission.
     */
    Dialog mCallDialog;
    @BindView(R.id.sender_info_main_view)
    View mSenderInfoMainView;
    @BindView(R.id.sender_info_head_icon)
    CircleImageView mSenderInfoHeadIcon;
    @BindView(R.id.sender_info_callphone_iv)
    ImageView mSenderInfoCallphoneIv;
    @BindView(R.id.sender_info_name_tv)
    TextView mSenderInfoNameTv;
    @BindView(R.id.sender_info_phone_tv)
    TextView mSenderInfoPhoneTv;

    @BindView(R.id.statu_get_order_tv)
    TextView statusGetOrderTv;
    @BindView(R.id.statu_picked_up_tv)
    TextView statusPickUpTv;
    @BindView(R.id.statu_delivery_tv)
    TextView statusDeliveryEndTv;
    @BindView(R.id.statu_completed_tv)
    TextView statusCompletedTv;

    @BindView(R.id.statu_view1)
    View statusView1;

    @BindView(R.id.statu_view2)
    View statusView2;

    @BindView(R.id.statu_view3)
    View statusView3;

    @BindView(R.id.scroll_view)
    PullToRefreshScrollView mScrollView;

	/**
	 * Returned by ButterKnife.bind in setRootView and released in onDestroy.
	 */
	private Unbinder unbinder;

	/**
	 * The payment countdown, present only while an unpaid, picked-up order with a chosen pay way
	 * is shown. setScheduleStatus cancels and clears it at the start of each render.
	 */
	private MyCountTimer time;

    /**
     * Loads the courier's avatar into the circular head icon.
     */
    private BitmapManager bitmapManager = new BitmapManager();

    /**
     * Passed to the payment screen. onActivityResult handles only results that carry this code.
     */
    private static final int  REQUESTCODE_PAY =1001;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_run_errands_order_details);
		// Binding must follow setContentView, because the annotated views only exist once the
		// layout is inflated.
		unbinder = ButterKnife.bind(this);
	}

	@Override
	public void initData() {
		super.initData();
		// Both launchers land here. A bean under "entity" wins: its user and order ids replace any
		// "userid"/"orderid" extras, so the refresh and retry paths always have ids.
		mRunnerOrderBean = (RunnerOrderBean) getIntent()
				.getSerializableExtra("entity");
		userId = getIntent().getStringExtra("userid");
		orderId = getIntent().getStringExtra("orderid");
		if (mRunnerOrderBean != null) {
			userId = mRunnerOrderBean.getUserId();
			orderId = mRunnerOrderBean.getOrderId();
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		intTitleBar();
		initScrollView();
		// With only ids there is nothing to draw yet, so the loading state is shown and a fetch
		// starts. With a bean, the page renders at once with no request.
		if (mRunnerOrderBean == null) {
			loading();
			getOrderDetail(userId, orderId);
		} else {
			displayData(mRunnerOrderBean);
		}
	}

	private void initScrollView() {
		// Only pulling down from the top refreshes. A pull re-requests the same ids and sets
		// ispull, so a failed pull leaves the current content in place.
		mScrollView.setMode(Mode.PULL_FROM_START);
		mScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						ispull = true;
						getOrderDetail(userId, orderId);
					}
				});
	}

	private void intTitleBar() {
		setTitle(getString(R.string.order_detail));
	}

	/**
	 * The retry tap on the failure view re-issues the same detail request.
	 */
	@Override
	public void LoadingFarlureClickCallBack() {
		getOrderDetail(userId, orderId);
	}

	/**
	 * 获取跑腿订单详情
	 */
	final void getOrderDetail(String userId, String orderId) {
		// The request is asynchronous. Its reply reaches dispatchNetResponse in the case commented
		// as order detail.
		DeliveryHelper.getRunnerOrderDetail(this, userId, orderId, 1);
	}

	/**
	 * Set by a pull refresh. While true, error and empty detail replies no longer switch the page
	 * to the failure or no-data view. Nothing in this class sets it back to false.
	 */
	boolean ispull;

	/**
	 * 通过userId和orderId加载数据
	 */
	public static void launcher(Context context, String userId, String orderId) {
		// This launcher passes only ids, so the new screen fetches the order itself.
		// FLAG_ACTIVITY_NEW_TASK lets a caller that is not an Activity start it.
		Intent intent = new Intent(context, RunErrandsOrderDetailsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userid", userId);
		intent.putExtra("orderid", orderId);
		context.startActivity(intent);
	}

	/**
	 * 通过runnerorderbean对象加载数据
	 */
	public static void launcher(Context context,
			RunnerOrderBean runnerOrderBean) {
		// initData reads the bean back from the same "entity" key with getSerializableExtra, so
		// the page renders without a network call.
		Intent intent = new Intent(context, RunErrandsOrderDetailsActivity.class);
		intent.putExtra("entity", runnerOrderBean);
		context.startActivity(intent);
	}


    /**
     * 订单操作按钮: 取消订单、付款或确认收货
     */
    private void comitOrder(int orderStatus, int senderStatus) {
        // The branches mirror the labels that setScheduleStatus sets. senderStatus 0 cancels.
        // senderStatus 2 with orderStatus 1 opens payment. senderStatus 3 confirms receipt. Other
        // pairs do nothing: for example, senderStatus 1 shows a grey "cancel" button that stays
        // enabled, but a tap on it has no effect here.
        if (senderStatus == 0) {//未接单,取消订单
            showProgressDialog("订单取消中...");
            // The cancel reply arrives in the dispatchNetResponse case commented as cancel order,
            // which also closes the progress dialog.
            OrderRequestHelper.cancelOrder(RunErrandsOrderDetailsActivity.this, mRunnerOrderBean.getUserId(), mRunnerOrderBean.getOrderId());
        } else if (senderStatus == 2) {//已取件
            if (orderStatus == 1) {//待支付
                // The payment screen gets the whole bean. The updated bean comes back through
                // onActivityResult under REQUESTCODE_PAY.
                RunErrandsPayActivity.launcherForResult(this, mRunnerOrderBean, REQUESTCODE_PAY);
            }
        } else if (senderStatus == 3) {//已送达,确认收货
            // A finished order is never confirmed twice.
            if (orderStatus != RunnerOrderStatusType.Finish.getValue()) {
                showProgressDialog("确认收货中...");
                // The confirm-receipt reply arrives in the case commented as confirm receipt,
                // which dismisses this progress dialog.
                ugradeOrders(mRunnerOrderBean.getUserId(),mRunnerOrderBean.getOrderId());
            }

        }
    }
	/**
	 * 拨打电话
	 */
	private void callPhone(final String phone) {
		// Nothing is dialled on tap. The number is only passed to requestPhonePerssion after the
		// user confirms in the call dialog.
		mCallDialog = ComfirmDialog.showCallDialog(mContext, phone,
				new DialogCallBack() {
					@Override
					public void onConfirm() {
						mCallDialog.dismiss();
						requestPhonePerssion(phone);
					}
				});
	}

	/**
	 * 更新数据至view
	 */
	private void displayData(RunnerOrderBean runnerOrderBean) {
        // Callers must assign mRunnerOrderBean before calling this. setScheduleStatus reads the
        // pay way and sent time from the field, not from this parameter. Every caller in this
        // class assigns the field first.
        displayOrderStatuInfo(runnerOrderBean);
        displayOrderProInfo(runnerOrderBean);
        displayOrderPayDetailInfo(runnerOrderBean);
        displayOrderTime(runnerOrderBean);
	}

	/**
	 * Fills the header times. The planned date and planned time are joined with a space and
	 * compared by DateUtils against the bean's time value to get the remaining time.
	 */
	private void displayOrderTime(RunnerOrderBean runnerOrderBean) {
        if (runnerOrderBean != null) {
            mSendTotalFeeTv.setText(String.valueOf(runnerOrderBean
                    .getTotalFee()));
            mRSendTimeTv.setText(runnerOrderBean.getPlannedDate() + " "
                    + runnerOrderBean.getPlannedTime());
            mAddTimeTv.setText(runnerOrderBean.getAddTime());
            mLeftTimeLabelTv.setText("剩余时间");
            String timeLeft = DateUtils.getLeftTime(runnerOrderBean
                    .getPlannedDate() + " " + runnerOrderBean.getPlannedTime(), runnerOrderBean.getTime());
            mLeftTimeTv.setText(Util.formatLeftTime(timeLeft));
            // DateUtils returns the literal "超时" (timed out) once the planned time has passed.
            // Only then is the remaining time drawn red. Any other value uses the normal text
            // colour.
            if (timeLeft.equals("超时")) {
                mLeftTimeTv.setTextColor(mContext.getResources().getColor(
                        R.color.red));
            } else {
                mLeftTimeTv.setTextColor(mContext.getResources().getColor(
                        R.color.text_discolor));
            }
        }
	}

	/**
	 * 订单状态信息
	 */
	private void displayOrderStatuInfo(RunnerOrderBean runnerOrderBean) {
		// The timeline and commit button are set first, then the courier card.
		setScheduleStatus(runnerOrderBean.getOrderStatus(),
				runnerOrderBean.getSenderStatus());
        displaySenderInfo(runnerOrderBean.getSender());
	}

	/**
	 * 配送员信息
	 */
	private void displaySenderInfo(TakeawaySenderEntity sender) {
		// The courier card is hidden when there is no sender object or its id is empty, which
		// covers orders no courier has accepted yet.
		if (sender == null || StringUtils.isNullOrEmpty(sender.getId())) {
			mSenderInfoMainView.setVisibility(View.GONE);
		} else {
			mSenderInfoMainView.setVisibility(View.VISIBLE);
			bitmapManager.displayImage(mSenderInfoHeadIcon, sender.getPic());
			mSenderInfoNameTv.setText(sender.getNickName());
			mSenderInfoPhoneTv.setText(sender.getPhone());
		}
	}

    private void displayOrderProInfo(RunnerOrderBean runnerOrderBean) {
        if (runnerOrderBean != null) {
            mProdNameTv.setText(runnerOrderBean.getGoodsName());
            mProdStartAddressTv.setText(runnerOrderBean.getFaddress());
            mProdStartNameTv.setText(runnerOrderBean.getFcontact());
            mProdStartPhoneTv.setText(runnerOrderBean.getFmobile());
            // A current location of exactly 0.0/0.0 counts as unknown, so the "go here" distance
            // is hidden. Util.getDistance takes longitude before latitude for both points.
            if (Constant.Location.latitude == 0.0
                    && Constant.Location.longitude == 0.0) {
                mProdStartDistanceTv.setVisibility(View.GONE);
            } else {
                mProdStartDistanceTv.setVisibility(View.VISIBLE);
                String distance = Util.getDistance(
                        Constant.Location.longitude,
                        Constant.Location.latitude,
                        runnerOrderBean.getFlongitude(),
                        runnerOrderBean.getFlatitude());
                mProdStartDistanceTv.setText("去这里" + distance);
            }

            // The delivery side repeats the pickup logic using the t-prefixed fields.
            mProdEndAddressTv.setText(runnerOrderBean.getTaddress());
            mProdEndNameTv.setText(runnerOrderBean.getTcontact());
            mProdEndPhoneTv.setText(runnerOrderBean.getTmobile());
            if (Constant.Location.latitude == 0.0
                    && Constant.Location.longitude == 0.0) {
                mProdSEndDistanceTv.setVisibility(View.GONE);
            } else {
                mProdSEndDistanceTv.setVisibility(View.VISIBLE);
                String distance = Util.getDistance(
                        Constant.Location.longitude,
                        Constant.Location.latitude,
                        runnerOrderBean.getTlongitude(),
                        runnerOrderBean.getTlatitude());
                mProdSEndDistanceTv.setText("去这里" + distance);
            }
        }
    }

    private void displayOrderPayDetailInfo(RunnerOrderBean runnerOrderBean) {
        if (runnerOrderBean != null) {
            // The order number is shown in brackets next to the order heading.
            mOrderNoTv.setText("(订单号: " + runnerOrderBean.getOrderNo() + ")");
            String moneyDesc = getString(R.string.money_y);
            // The label stays null when the name is empty. TextView.setText(null) shows nothing,
            // so no empty brackets appear.
            String wnameTip = null;
            if (!StringUtils.isNullOrEmpty(runnerOrderBean.getWname())) {
                wnameTip = "(" + runnerOrderBean.getWname() + ")";
            }
            mOrderWfeeLabelTv.setText(wnameTip);
            String tnameTip = null;
            if (!StringUtils.isNullOrEmpty(runnerOrderBean.getTname())) {
                tnameTip = "(" + runnerOrderBean.getTname() + ")";
            }
            mOrderQuickfeeLabelTv.setText(tnameTip);

            // Each fee is the currency string from R.string.money_y with the raw getter value
            // appended. The total is drawn the same way.
            mOrderBasefeeTv.setText(moneyDesc + runnerOrderBean.getBfee());
            mOrderWfeeTv.setText(moneyDesc + runnerOrderBean.getWfee());
            mOrderOverDistancefeeTv.setText(moneyDesc
                    + runnerOrderBean.getDfee());
            mOrderQuickfeeTv.setText(moneyDesc + runnerOrderBean.getTfee());

            mOrderTotalTv.setText(moneyDesc + runnerOrderBean.getTotalFee());

            // Remarks are run through Util.formatColorText and Html.fromHtml so the remark text is
            // coloured red after its label. The row is hidden when there are no remarks.
            if (!StringUtils.isNullOrEmpty(runnerOrderBean
                    .getRemarks())) {
                mRemarkTv.setVisibility(View.VISIBLE);
                mRemarkTv.setText(Html.fromHtml(Util.formatColorText("备　注: ",
                        runnerOrderBean
                                .getRemarks(), getResources().getColor(
                        R.color.red))));
            } else {
                mRemarkTv.setVisibility(View.GONE);
            }
            //余额支付及其他支付方式
            mOrderOtherPayLy.setVisibility(View.GONE);
            mOrderOtherPayTv.setVisibility(View.VISIBLE);
            mOrderBlancePayLy.setVisibility(View.GONE);
            // Payment rows appear only after pickup (senderStatus above 1). Example: senderStatus
            // 2, orderStatus 1 and an empty pay way give the row "用户未选择支付方式" (no pay way chosen)
            // with the amount hidden. orderStatus 2 and an Alipay pay way with actualFee 12 give
            // "使用支付宝支付(已支付)" (paid by Alipay) and "-" + currency + 12.
            if (runnerOrderBean.getSenderStatus() > 1) {
                if (runnerOrderBean.getBalance() > 0) {
                    mOrderBlancePayLy.setVisibility(View.VISIBLE);
                    mOrderBlancePayTv.setText("-" + moneyDesc
                            + runnerOrderBean.getBalance());
                } else {
                    mOrderBlancePayLy.setVisibility(View.GONE);
                }
                // At orderStatus 2 or above the order counts as paid, and the row appears only
                // when actualFee is positive. Cash gets no "paid" suffix. A pay way matching none
                // of the four types leaves the tip null, so it shows blank.
                if (runnerOrderBean.getOrderStatus() >= 2) {
                    if (runnerOrderBean.getActualFee() > 0) {
                        mOrderOtherPayLy.setVisibility(View.VISIBLE);
                        String payTip = null;
                        if (PayWayType.CASH_TYPE.getCode().equals(
                                runnerOrderBean.getPayWay())) {
                            payTip = "使用现金支付";
                        } else if (PayWayType.ALIPAY_TYPE.getCode().equals(
                                runnerOrderBean.getPayWay())) {
                            payTip = "使用支付宝支付(已支付)";
                        } else if (PayWayType.WEIXIN_TYPE.getCode().equals(
                                runnerOrderBean.getPayWay())) {
                            payTip = "使用微信支付(已支付)";
                        } else if (PayWayType.STRIPE_TYPE.getCode().equals(
                                runnerOrderBean.getPayWay())) {
                            payTip = "使用stripe支付(已支付)";
                        }
                        mOrderOtherPayTipTv.setText(payTip);
                        mOrderOtherPayTv.setText("-" + moneyDesc
                                + runnerOrderBean.getActualFee());
                    }

                } else {
                    // Below orderStatus 2 the order is treated as unpaid. An empty pay way shows
                    // the prompt without an amount.
                    if (StringUtils.isNullOrEmpty(runnerOrderBean.getPayWay())) {
                        mOrderOtherPayLy.setVisibility(View.VISIBLE);
                        mOrderOtherPayTipTv.setText("用户未选择支付方式");
                        mOrderOtherPayTv.setVisibility(View.GONE);
                    } else {
                        // The unpaid labels have no cash case, so a cash pay way here leaves the
                        // tip blank while the amount is still shown.
                        if (runnerOrderBean.getActualFee() > 0) {
                            mOrderOtherPayLy.setVisibility(View.VISIBLE);
                            String payTip = null;
                            if (PayWayType.ALIPAY_TYPE.getCode().equals(
                                    runnerOrderBean.getPayWay())) {
                                payTip = "使用支付宝支付(未支付)";
                            } else if (PayWayType.WEIXIN_TYPE.getCode().equals(
                                    runnerOrderBean.getPayWay())) {
                                payTip = "使用微信支付(未支付)";
                            } else if (PayWayType.STRIPE_TYPE.getCode().equals(
                                    runnerOrderBean.getPayWay())) {
                                payTip = "使用stripe支付(未支付)";
                            }
                            mOrderOtherPayTipTv.setText(payTip);
                            mOrderOtherPayTv.setText("-" + moneyDesc
                                    + runnerOrderBean.getActualFee());
                        }
                    }
                }
            }
        }
    }

	/**
	 * 更新状态
	 */
	private void setScheduleStatus(int orderStatus, int senderStatus) {
		// Collects the "订单状态: " (order status) heading plus one stage label, written to
		// mOrderStateTv after the branches.
		StringBuffer statusBuffer = new StringBuffer();
		statusBuffer.append("订单状态: ");
		mOrderTimeTipTv.setVisibility(View.GONE);
		//删除倒计时
		if (time != null) {
			time.cancelTimer();
			time = null;
		}
		// The commit button is reset to visible, enabled and red on every call. The branches below
		// only hide, grey or disable it, so leftovers from an earlier state must be cleared here.
		mOrderCommitTv.setVisibility(View.VISIBLE);
		mOrderCommitTv.setEnabled(true);
		mOrderCommitTv.setBackgroundResource(R.color.red);
		if (senderStatus == 0) {//未接单,取消订单
			mOrderTipTv.setText("");
			mOrderCommitTv.setText("取消订单");
			statusBuffer.append("待接单");
		} else if (senderStatus == 1) {//已接单,待取件
			mOrderTipTv.setText("派送中订单不可取消");
			mOrderCommitTv.setText("取消订单");
			mOrderCommitTv.setBackgroundResource(R.color.text_dis);
			statusBuffer.append("待取件");
		} else if (senderStatus == 2) {//已取件
			if (orderStatus == 1) {
				// The courier has priced the order but no pay way is chosen yet, so there is no
				// countdown, only a prompt to pay.
				if (mRunnerOrderBean != null && StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay())) {
					mOrderTipTv.setText("配送员已确认您的费用，请及时支付");
					mOrderTimeTipTv.setVisibility(View.GONE);
				} else {
					// DateUtils returns "false" when the payment window has passed. Otherwise it
					// returns a numeric string, which is parsed as a long for the timer length and
					// also stored as the tip view's tag.
					String countntime = DateUtils.getPayCountdown(mRunnerOrderBean.getSentTime());
					if(countntime.equals("false")) {
						mOrderTipTv.setText("订单已失效");
						mOrderTimeTipTv.setVisibility(View.GONE);
					} else {
						mOrderTimeTipTv.setVisibility(View.VISIBLE);
						mOrderTimeTipTv.setTag(countntime);
						if(time != null) {
							time.cancelTimer();
						}
						time = new MyCountTimer(Long.parseLong(countntime),10,countntime,2);
						time.startTimer();
						time.setTextView(mOrderTimeTipTv);
						// When the countdown ends, the order is shown as invalid and the button is
						// disabled and greyed, though its label stays "确认付款" (confirm payment).
						time.setCallBack(new MyCountTimer.CountTimerCallBack() {
							@Override
							public void onFinish(String flag) {
								mOrderTipTv.setText("订单已失效");
								mOrderCommitTv.setEnabled(false);
								mOrderCommitTv.setBackgroundResource(R.color.text_dis);
							}
						});
						mOrderTipTv.setText("将订单失效,请及时支付");
					}
				}
				mOrderCommitTv.setText("确认付款");
				statusBuffer.append("已取件");
			} else if (orderStatus == 2 || orderStatus == 3 || orderStatus == 5) {//支付成功,配送中
				mOrderTipTv.setText("订单支付成功,派送中...");
				mOrderCommitTv.setVisibility(View.GONE);
				statusBuffer.append("已取件");
			} else if (orderStatus == RunnerOrderStatusType.Finish.getValue()) {//已完成 ，不可取消
				mOrderTipTv.setText("您的订单已配送完成");
				mOrderCommitTv.setVisibility(View.GONE);
				statusBuffer.append("已完成");
			}
		} else if (senderStatus == 3 && orderStatus != RunnerOrderStatusType.Finish.getValue()) {//已送达,确认收货
			mOrderTipTv.setText("您的订单已经送达");
			mOrderCommitTv.setText("确定");
			statusBuffer.append("已送达");
		} else if (orderStatus == RunnerOrderStatusType.Finish.getValue()) {//已完成
			mOrderTipTv.setText("您的订单已配送完成");
			mOrderCommitTv.setVisibility(View.GONE);
			statusBuffer.append("已完成");
		}

		mOrderStateTv.setText(statusBuffer.toString());
        // The waiting-for-courier hint shows only while no courier has accepted.
        if (senderStatus == 0) {
            mWaitOrderTipTv.setVisibility(View.VISIBLE);
        } else {
            mWaitOrderTipTv.setVisibility(View.GONE);
        }

		// Each timeline node lights up once senderStatus passes it, together with the connector
		// before it. Example: senderStatus 2 lights the accepted and picked-up nodes and the first
		// connector, and leaves the delivered node and the second connector grey. The last node
		// and connector depend only on orderStatus being Finish.
		if (senderStatus > 0) {
			statusGetOrderTv.setBackgroundResource(R.drawable.shape_order_status_add_shape);
		} else {
			statusGetOrderTv.setBackgroundResource(R.drawable.ico_order_status);
		}
		if (senderStatus > 1) {
			statusPickUpTv.setBackgroundResource(R.drawable.shape_order_status_add_shape);
			statusView1.setBackgroundColor(getResources().getColor(R.color.red));
		} else {
			statusPickUpTv.setBackgroundResource(R.drawable.ico_order_status);
			statusView1.setBackgroundColor(getResources().getColor(R.color.fine_line));
		}
		if (senderStatus > 2) {
			statusDeliveryEndTv.setBackgroundResource(R.drawable.shape_order_status_add_shape);
			statusView2.setBackgroundColor(getResources().getColor(R.color.red));
		} else {
			statusView2.setBackgroundColor(getResources().getColor(R.color.fine_line));
			statusDeliveryEndTv.setBackgroundResource(R.drawable.ico_order_status);
		}
		if (orderStatus == RunnerOrderStatusType.Finish.getValue()) {
			statusCompletedTv.setBackgroundResource(R.drawable.shape_order_status_add_shape);
			statusView3.setBackgroundColor(getResources().getColor(R.color.red));
		} else {
			statusCompletedTv.setBackgroundResource(R.drawable.ico_order_status);
			statusView3.setBackgroundColor(getResources().getColor(R.color.fine_line));
		}
	}

    @OnClick({R.id.order_commit, R.id.sender_info_callphone_iv, R.id.start_address_layout, R.id.end_address_layout})
    @Override
    public void onClick(View v) {
        // The two address rows open a map, the commit button runs comitOrder, and the phone icon
        // starts the call dialog.
        switch (v.getId()) {
            case R.id.start_address_layout://取货地址
                if (mRunnerOrderBean != null) {
                    ArrayList<MapPoint> mapPointArrayList = new ArrayList<MapPoint>();
                    // A pickup point of exactly 0/0 is rejected with a "位置信息不正确" (location
                    // invalid) toast. The map still opens with just the user's own point.
                    if (mRunnerOrderBean.getFlatitude() == 0
                            && mRunnerOrderBean.getFlongitude() == 0) {
                        ViewInject.toast("位置信息不正确");
                    } else {
                        MapPoint mapPoint = new MapPoint();
                        mapPoint.lat = mRunnerOrderBean.getFlatitude();
                        mapPoint.lng = mRunnerOrderBean.getFlongitude();
                        mapPoint.title = "取货地址";
                        mapPoint.address = mRunnerOrderBean.getFaddress();
                        mapPoint.type = 1;
                        mapPointArrayList.add(mapPoint);
                    }
                    // The user's position is always added as type 0, after the pickup point (type
                    // 1) or delivery point (type 2).
                    MapPoint mapPoint = new MapPoint();
                    mapPoint.lat = Constant.Location.latitude;
                    mapPoint.lng = Constant.Location.longitude;
                    mapPoint.title = "我的位置";
                    mapPoint.type = 0;
                    mapPointArrayList.add(mapPoint);
                    // For these two appId values, BBGMapPointActivity gets three coordinate pairs
                    // as strings: index 0 is the user, 1 is pickup and 2 is delivery, whichever
                    // row was tapped. Every other appId gets the MapPoint list.
                    if (Constant.appId == 61
                            || Constant.appId == 157) {
                        Intent it = new Intent(this, BBGMapPointActivity.class);
                        it.putExtra("KEY_LAT_0", Constant.Location.latitude
                                + "");
                        it.putExtra("KEY_LNG_0", Constant.Location.longitude
                                + "");
                        it.putExtra("KEY_LAT_1", mRunnerOrderBean.getFlatitude() + "");
                        it.putExtra("KEY_LNG_1", mRunnerOrderBean.getFlongitude() + "");

                        it.putExtra("KEY_LAT_2", mRunnerOrderBean.getTlatitude() + "");
                        it.putExtra("KEY_LNG_2", mRunnerOrderBean.getTlongitude() + "");
                        startActivity(it);
                    } else {
                        Intent it = new Intent(this, MapPointActivity.class);
                        it.putParcelableArrayListExtra("csl.map.lbs.point.arr", mapPointArrayList);
                        startActivity(it);
                    }
                }
                break;
            case R.id.end_address_layout://收货地址
                if (mRunnerOrderBean != null) {
                    ArrayList<MapPoint> mapPointArrayList = new ArrayList<MapPoint>();
                    // Mirrors the pickup row, using the delivery coordinates and address.
                    if (mRunnerOrderBean.getTlatitude() == 0
                            && mRunnerOrderBean.getTlongitude() == 0) {
                        ViewInject.toast("位置信息不正确");
                    } else {
                        MapPoint mapPoint = new MapPoint();
                        mapPoint.lat = mRunnerOrderBean.getTlatitude();
                        mapPoint.lng = mRunnerOrderBean.getTlongitude();
                        mapPoint.title = "送货地址";
                        mapPoint.address = mRunnerOrderBean.getTaddress();
                        mapPoint.type = 2;
                        mapPointArrayList.add(mapPoint);
                    }
                    MapPoint mapPoint = new MapPoint();
                    mapPoint.lat = Constant.Location.latitude;
                    mapPoint.lng = Constant.Location.longitude;
                    mapPoint.title = "我的位置";
                    mapPoint.type = 0;
                    mapPointArrayList.add(mapPoint);
                    if (Constant.appId == 61
                            || Constant.appId == 157) {
                        Intent it = new Intent(this, BBGMapPointActivity.class);
                        it.putExtra("KEY_LAT_0", Constant.Location.latitude
                                + "");
                        it.putExtra("KEY_LNG_0", Constant.Location.longitude
                                + "");
                        it.putExtra("KEY_LAT_1", mRunnerOrderBean.getFlatitude() + "");
                        it.putExtra("KEY_LNG_1", mRunnerOrderBean.getFlongitude() + "");

                        it.putExtra("KEY_LAT_2", mRunnerOrderBean.getTlatitude() + "");
                        it.putExtra("KEY_LNG_2", mRunnerOrderBean.getTlongitude() + "");
                        startActivity(it);
                    } else {
                        Intent it = new Intent(this, MapPointActivity.class);
                        it.putParcelableArrayListExtra("csl.map.lbs.point.arr", mapPointArrayList);
                        startActivity(it);
                    }
                }
                break;
            case R.id.order_commit:
                // Uses the same status pair that setScheduleStatus used to label the button, so
                // the action matches the label shown.
                comitOrder(mRunnerOrderBean.getOrderStatus(),mRunnerOrderBean.getSenderStatus());
                break;
            case R.id.sender_info_callphone_iv:
                callPhone(mRunnerOrderBean.getSender().getPhone());
                break;
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 102 and 101 are handled the same way: the "orderbean" extra replaces the
		// field and the page re-renders. Any other result code leaves the page unchanged.
		if (requestCode == REQUESTCODE_PAY) {
			if (resultCode == 102) {
				mRunnerOrderBean = (RunnerOrderBean) data.getSerializableExtra("orderbean");
				displayData(mRunnerOrderBean);
			} else if (resultCode == 101) {
				mRunnerOrderBean = (RunnerOrderBean) data.getSerializableExtra("orderbean");
				displayData(mRunnerOrderBean);
			}
		}
	}

	/**
	 * 修改订单状态  status = 6 表示确定收货状态
	 */
	private void ugradeOrders(String userid, String orderId) {
		// The Finish value is sent as the new status. The reply is handled in the confirm-receipt
		// case of dispatchNetResponse.
		DeliveryHelper.updateRunnerOrderStatus(this, userid, orderId, RunnerOrderStatusType.Finish.getValue());
	}

	@Override
	protected void dispatchNetResponse(String code, int what, String response,
			Object data) {
		// Replies are told apart by the request number in what. Each request made above has one
		// case here.
		switch (what) {
			case 20503://订单详情
				// The pull indicator is stopped and the loading state cleared on every detail
				// reply before the code is checked, so a refresh never stays spinning.
				mScrollView.onRefreshComplete();
				loadSuccess();
				// The "500" branch casts the data to the bean and renders it. Null data shows the
				// no-data view, unless the request came from a pull.
				if ("500".equals(code)) {
					mRunnerOrderBean = (RunnerOrderBean) data;
					if (mRunnerOrderBean != null) {
						displayData(mRunnerOrderBean);
					} else {
						if (!ispull) {
							loadNoData();
						}
					}
				} else if ("-1".equals(code)) {
					if (!ispull) {
						loadFailure();
					}
				} else {
					if (!ispull) {
						if (data != null) {
							loadNoData(data.toString());
						} else {
							loadNoData();
						}
					}
				}
				break;

			case 4611://确认收货
				cancelProgressDialog();
				// Builds the reward text line by line. The coupon line needs a non-zero count and
				// non-empty money. The points, experience and first-order bonus lines need
				// positive values. Example: coupon_count 2, coupon_money non-empty and add_jifen
				// 10 give a coupon line for 2 coupons, then "增加10" followed by the points label.
				if (code.equals("500")) {
					TakeOrderStatusBean takeOrderStatusBean = (TakeOrderStatusBean) data;
					if (takeOrderStatusBean != null) {
						StringBuilder tips = new StringBuilder();
						if (takeOrderStatusBean.coupon_count != 0 && !TextUtils.isEmpty(takeOrderStatusBean.coupon_money)) {
							tips.append("已赠送您" + MathExtendUtil.formatMoney(takeOrderStatusBean.coupon_money) + "元优惠劵" + takeOrderStatusBean.coupon_count + "张!" + "\n");
						}
						if (takeOrderStatusBean.add_jifen > 0) {
							tips.append("增加" + takeOrderStatusBean.add_jifen + Constant.TypeLable.pointsLabel + "\n");
						}
						if (takeOrderStatusBean.add_empiric > 0) {
							tips.append("增加" + takeOrderStatusBean.add_empiric + "经验");
						}
						if (takeOrderStatusBean.add_money > 0) {
							tips.append("首单奖励" + takeOrderStatusBean.add_money + Constant.TypeLable.moneyLabel);
						}
						// The bean is updated locally instead of refetched: the status is set to
						// Finish and the server's finish time is copied in. The re-render then
						// hides the button and completes the timeline.
						mRunnerOrderBean.setOrderStatus(RunnerOrderStatusType.Finish.getValue());
						mRunnerOrderBean.setFinishTime(takeOrderStatusBean.finish_time);
						displayData(mRunnerOrderBean);
						// The dialog only informs, and its confirm does nothing. With no rewards
						// the tip text is an empty string.
						ComfirmDialog.showTipDialog(mContext, tips.toString(),
								new DialogCallBack() {
									@Override
									public void onConfirm() {

									}

								});
					} else {
						ViewInject.toast("操作失败");
					}
				} else {
					// The error text comes from the reply's "msg" field. If the reply does not
					// parse, a generic "操作失败" (operation failed) toast is shown instead.
					try {
						ViewInject.toast(new JSONObject(response).getString("msg"));
					} catch (Exception e) {
						ViewInject.toast("操作失败");
					}
				}
				break;
            case 4613://取消订单
                cancelProgressDialog();
                if ("500".equals(code)) {
                    try {
                        // On cancel, "msg" is itself a JSON string holding "order_desc". That text
                        // is toasted, then the screen closes. If parsing fails, the screen stays
                        // open with no toast.
                        String vstring = new JSONObject(response).getString("msg");
                        ViewInject.toast(new JSONObject(vstring).getString("order_desc"));
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        ViewInject.toast(new JSONObject(response).getString("msg"));
                    } catch (Exception e) {
                        ViewInject.toast("操作失败");
                    }
                }
                break;
        }
	}

	@Override
	protected void onDestroy() {
		// The views are unbound and any countdown is stopped, so its tick and finish callbacks
		// cannot touch views after destruction.
		unbinder.unbind();
		if (time != null) {
			time.cancelTimer();
		}
		super.onDestroy();
	}
}
