package com.dralalia.xldutils.activitys;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralalia.xldutils.R;

/**
 * Shows the page of extra "url". Extra "title" sets the bar title; with resetTitle() true the page
 * title replaces it once loaded.
 */
public class WebViewActivity extends TitleActivity {

    private WebView webView;

    @Override
    protected int setContentId() {
        return R.layout.xld_activity_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.xld_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (resetTitle()) {
                    setTitle(title);
                }
            }
        });
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * True: the page title replaces the bar title.
     */
    protected boolean resetTitle() {
        return true;
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
