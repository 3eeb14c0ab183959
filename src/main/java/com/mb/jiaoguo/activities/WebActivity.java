package com.mb.jiaoguo.activities;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;

/**
 * Shows the page of the "url" extra (an ad's or a task's link) in a WebView; links open inside it.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initUI() {
        setBaseTopTitle(false, 0, R.string.empty, 0, View.GONE);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initViewListenner() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_backBlackBase) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
