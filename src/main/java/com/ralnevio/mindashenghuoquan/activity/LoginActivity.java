/*
 * Checks the phone and password fields in widgetClick, shows a progress dialog and hands the
 * credentials to RemoteRequestHelper.login. The reply arrives in dispatchNetResponse, which closes
 * the dialog and either completes the login or shows a toast.
 */
package com.ralnevio.mindashenghuoquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarActivity;
import com.ralnevio.mindashenghuoquan.core.ui.BindView;
import com.ralnevio.mindashenghuoquan.core.utils.StringUtils;
import com.ralnevio.mindashenghuoquan.data.LoginBean;
import com.ralnevio.mindashenghuoquan.data.helper.RemoteRequestHelper;
import com.ralnevio.mindashenghuoquan.utils.ToastUtils;

/**
 * Logs in by phone and password. Success stores the user under "APP_USER_KEY", sends the login
 * broadcast, sets RESULT_OK and finishes.
 */
public class LoginActivity extends BaseTitleBarActivity {
    @BindView(id = R.id.login_phone)
    private EditText mPhoneEt;
    @BindView(id = R.id.login_password)
    private EditText mPasswordEt;
    @BindView(id = R.id.login_btn, click = true)
    private View mLoginBtn;

    /**
     * The result comes back to the caller's onActivityResult under requestCode; RESULT_OK is set
     * only after a successful login reply.
     */
    public static void launcherForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.login));
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.login_btn) {
            // The phone is trimmed, so spaces around it neither count as input nor reach the
            // server; the password is used exactly as typed.
            String phone = mPhoneEt.getText().toString().trim();
            String password = mPasswordEt.getText().toString();
            // The empty phone is reported before the password is checked, so only one hint toast
            // shows per tap.
            if (StringUtils.isNullOrEmpty(phone)) {
                ToastUtils.showToast(mContext, getString(R.string.login_phone_hint));
            } else if (StringUtils.isNullOrEmpty(password)) {
                ToastUtils.showToast(mContext, getString(R.string.login_password_hint));
            } else {
                showProgressDialog();
                RemoteRequestHelper.login(this, phone, password);
            }
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    protected void dispatchNetResponse(String code, int requestCode, String body, Object obj) {
        // Dismissed before the request-code check, so any reply closes the dialog, even one that
        // is then ignored.
        cancelProgressDialog();
        if (requestCode != 4097) {
            return;
        }
        // Both the "500" code and a LoginBean payload are required; otherwise the payload's text
        // is toasted, or the generic failure string when the payload is null.
        if ("500".equals(code) && obj instanceof LoginBean) {
            mUserPreference.putObject("APP_USER_KEY", (LoginBean) obj);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("csl.loginchangstate.broadcast"));
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showToast(mContext, obj != null ? obj.toString() : getString(R.string.load_failure));
        }
    }
}
