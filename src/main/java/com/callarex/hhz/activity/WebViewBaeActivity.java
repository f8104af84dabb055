/*
 * Hosts one web page: the subclass supplies url, and initView sets up the WebView and loads it. A
 * progress bar shows from each page start until that page finishes. Back, from the key or the
 * title line, walks the page history first. Only when no history is left does it return RESULT_OK
 * with the static search text and close.
 */
package com.callarex.hhz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callarex.hhz.R;
import com.callarex.hhz.base.BaseActivity;

/**
 * A web page under a title line (R.layout.weblayout). A subclass sets url in onCreate, then calls
 * initView to load it. Back goes back in the page history, then closes the page handing the
 * list's search text back as the result ("search").
 */
public class WebViewBaeActivity extends BaseActivity {

    /** Search text of the list that opened the page. */
    public static String search;
    /**
     * Must be set before initView; loadUrl is called with it as it stands.
     */
    protected String url;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weblayout);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // Binds the title line's back and search buttons first, so a back tap reaches onBack
        // below.
        super.initView();
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The progress bar is shown on every page start and hidden through hideProgressBar on
        // every finish, so each redirect or new page shows it again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                findViewById(R.id.progress_bar_parent).setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                hideProgressBar();
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onBack() {
        // webView is null until initView runs, so a back press before then closes the screen at
        // once.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("search", search));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity goes, so its resources are freed with the
        // screen.
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
