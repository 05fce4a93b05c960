/*
 * Shows a web page inside the app, loaded from a fixed base URL with the user name and session id
 * as query parameters. initData configures the WebView and then loads the page. Links open inside
 * the same view, and Back and the title's left button step back through its history before
 * leaving. A WebChromeClient drives the progress bar, and onDestroy blanks, detaches and destroys
 * the view.
 */
package com.meldatia.meldatia.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonFragmentActivity;
import com.meldatia.meldatia.utils.LogUtil;

public class WebViewActivity extends BaseCommonFragmentActivity {

    private final String BASE_URL = "https://www.vehicle-portal.example/bx";

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressBarLoading)
    ProgressBar progressBarLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText("保单");
    }

    @Override
    protected void initData() {
        initWebView();
        // For user u1 and sid s1 the URL is BASE_URL followed by "?user=u1&sid=s1".
        String url = BASE_URL + "?user=" + MeldaTiaData.getInstance().getUserName() +
                "&sid=" + MeldaTiaData.getInstance().getSid();
        LogUtil.e("url:" + BASE_URL + "?user=" + MeldaTiaData.getInstance().getUserName());
        webview.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        // Wide viewport plus overview mode fits the page width to the screen; zoom stays off.
        webSettings.setLoadWithOverviewMode(true);
        //设置字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.supportMultipleWindows();
        //让WebView获取焦点
        webview.requestFocusFromTouch();
        webSettings.setAllowFileAccess(false);
        //启用javascript，并允许其自动打开新窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.setWebChromeClient(new WebChromeClientProgress());
        //设置H5页面链接在App内部打开
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL in the same view keeps navigation inside
                // the app; a fresh progress client is attached for each such load.
                view.loadUrl(url);
                view.setWebChromeClient(new WebChromeClientProgress());
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // webViewCanGoBack also performs the back step, so the activity closes only once the
        // history has no earlier page.
        if (!webViewCanGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onTitleLeftBtnClick() {
        if (!webViewCanGoBack()) {
            super.onTitleLeftBtnClick();
        }
    }

    /**
     * webview能后退时后退
     *
     * @return true(webview.canGoBack());
     */
    private boolean webViewCanGoBack() {
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            // The view shows a blank page and its history is cleared, then it is removed from its
            // parent before destroy. Setting webview to null makes the check above skip a second
            // pass.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();

            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    private class WebChromeClientProgress extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The bar hides at 100 and shows again when a later load reports less, so it appears
            // for each link followed.
            if (null != progressBarLoading) {
                progressBarLoading.setProgress(progress);
                if (progress == 100) {
                    progressBarLoading.setVisibility(View.GONE);
                } else {
                    if (progressBarLoading.getVisibility() == View.GONE) {
                        progressBarLoading.setVisibility(View.VISIBLE);
                    }

                }
            }

            super.onProgressChanged(view, progress);
        }
    }
}
