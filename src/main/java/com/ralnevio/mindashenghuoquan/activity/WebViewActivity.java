/*
 * Loads a URL from the launching intent into the bound WebView under the given title, and reloads
 * the page from LoadingFarlureClickCallBack.
 */
package com.ralnevio.mindashenghuoquan.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarActivity;
import com.ralnevio.mindashenghuoquan.core.ui.BindView;

/**
 * Shows the page of extra "uri_key" under the title of extra "name".
 */
public class WebViewActivity extends BaseTitleBarActivity {
    @BindView(id = R.id.web_view)
    private WebView mWebView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        String name = getIntent().getStringExtra("name");
        setTitle(name != null ? name : "");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // The extra is passed to loadUrl as it is, so the caller must supply uri_key.
        mWebView.loadUrl(getIntent().getStringExtra("uri_key"));
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        mWebView.reload();
    }
}
