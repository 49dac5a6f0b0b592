/*
 * Besides the setup order, routes clicks of bound views to widgetClick and keeps one reusable
 * progress dialog per activity. It also places phone calls, holding the number while the
 * CALL_PHONE permission is asked for and dialling it once the permission is granted.
 */
package com.ralnevio.mindashenghuoquan.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ralnevio.mindashenghuoquan.core.manager.UserPreference;
import com.ralnevio.mindashenghuoquan.core.ui.BindView;

import java.lang.reflect.Field;

/**
 * Every screen's base: setRootView, core.ui.BindView fields, initData, initWidget, then
 * initDataFromThread on a worker thread. Network replies arrive in dispatchNetResponse.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the CALL_PHONE prompt; onRequestPermissionsResult acts only on results that
     * carry this code.
     */
    private static final int REQUEST_CALL_PHONE = 0x501;
    protected Context mContext;
    protected UserPreference mUserPreference;
    protected BaseApplication mAppcation;
    private ProgressDialog mProgressDialog;
    /**
     * The number waiting for the permission answer; it is kept after a denial and replaced by the
     * next request.
     */
    private String mPendingPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The manifest's application class must be BaseApplication, or this cast throws
        // ClassCastException.
        mAppcation = (BaseApplication) getApplication();
        mUserPreference = mAppcation.getUserPreference();
        // setRootView must set the content view before bindViews runs, since findViewById only
        // sees views that are already inflated.
        setRootView();
        bindViews();
        // initData runs before initWidget, so widgets can use what it prepared.
        initData();
        initWidget();
        // initDataFromThread runs on a new plain thread after initWidget returns. It must not
        // touch views, and nothing here waits for it or stops it when the activity ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDataFromThread();
            }
        }).start();
    }

    public abstract void setRootView();

    public void initData() {
    }

    public void initWidget() {
    }

    public void initDataFromThread() {
    }

    public void widgetClick(View v) {
    }

    /**
     * Every view bound with click set routes here, so subclasses handle clicks by overriding
     * widgetClick.
     */
    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    private void bindViews() {
        // Walks from the concrete class up to, but not including, BaseActivity, so annotated
        // fields in intermediate base classes are bound too, while BaseActivity's own fields are
        // not scanned.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind == null) {
                    continue;
                }
                // If the id is not in the layout, view is null and the field is set to null; with
                // click set, the setOnClickListener call below then throws NullPointerException.
                View view = findViewById(bind.id());
                try {
                    // Lets private annotated fields be written.
                    field.setAccessible(true);
                    field.set(this, view);
                } catch (IllegalAccessException e) {
                    // A failed write becomes an unchecked exception, which fails onCreate.
                    throw new IllegalStateException(e);
                }
                if (bind.click()) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    /** A reply of the request sent with requestCode; see HttpRequest. */
    protected void dispatchNetResponse(String code, int requestCode, String body, Object obj) {
    }

    public void showActivity(Activity aty, Class<?> cls) {
        showActivity(aty, cls, null);
    }

    /**
     * Starts cls from aty, which need not be this activity; extras are copied only when given.
     */
    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(aty, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        aty.startActivity(intent);
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String msg) {
        // The dialog is created on first use and reused; later calls only change the message and
        // show it again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** Calls the number, asking for CALL_PHONE first when it is not granted. */
    public void requestPhonePerssion(String phone) {
        // When the permission is granted, dials at once with ACTION_CALL. Otherwise the number is
        // kept and the system prompt is shown, and the answer comes back in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } else {
            mPendingPhone = phone;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only when the first result is a grant and a number is waiting; the retry then
        // passes the permission check and places the call. A denial leads to no action.
        if (requestCode == REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mPendingPhone != null) {
            requestPhonePerssion(mPendingPhone);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity's window goes away, so a showing dialog is not
        // leaked with the destroyed activity.
        cancelProgressDialog();
        super.onDestroy();
    }
}
