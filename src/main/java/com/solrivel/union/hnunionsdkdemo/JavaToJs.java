package com.solrivel.union.hnunionsdkdemo;

import android.webkit.WebView;

/**
 * 通知页面：在 UI 线程调用页面的 javaToJs(code)。10 激励视频关闭，11 发放奖励。
 */
public class JavaToJs {
    public void send(final int code) {
        final WebView webView = GameMainActivity.webview;
        if (webView == null) {
            return;
        }
        GameMainActivity.mGameMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javaToJs(" + code + ")", null);
            }
        });
    }
}
