/*
 * Hosts payment pages in a WebView that runs scripts and keeps DOM storage, with a private client
 * that routes every link. http and https addresses are reloaded inside this view. Any other
 * address goes to openOutside, which hands it to the system as a view intent. Owners call
 * onDestroy when finished so loading stops and the view is released.
 */
package com.yc.liaolive.view.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付页用的 WebView：开启 JavaScript 和 DOM 存储；http(s) 页面在本控件内打开，
 * 其它协议（如 weixin://、alipays:// 支付唤起）交给系统用对应的 App 打开。
 */
public class PayWebView extends WebView {

    public PayWebView(Context context) {
        super(context);
        init();
    }

    public PayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors share this setup. Wide viewport together with overview mode scales
     * pages laid out for a wider screen down to the view width.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        setWebViewClient(new PayWebViewClient());
    }

    /**
     * 处理非 http(s) 地址：交给系统打开，成功返回 true
     */
    protected boolean openOutside(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The view's context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (openOutside(url)) return true;
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) view.loadUrl(url);
            return true;
        }
    }

    /**
     * 页面销毁时调用，释放 WebView
     */
    public void onDestroy() {
        stopLoading();
        setWebViewClient(null);
        removeAllViews();
        destroy();
    }
}
