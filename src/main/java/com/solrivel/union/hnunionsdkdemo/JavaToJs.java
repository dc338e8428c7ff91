/*
 * Bridges a WebView page and GameMainActivity. WebView calls @JavascriptInterface methods off the
 * UI thread, so each one posts the matching static GameMainActivity method to the UI thread,
 * passing its arguments unchanged. The call returns to script before that work runs and gives the
 * page no result. send goes the other way, evaluating javaToJs(code) in the page. Every method
 * needs GameMainActivity.mGameMainActivity to be non-null when it is called.
 */
package com.solrivel.union.hnunionsdkdemo;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 页面与游戏之间的桥：页面经 JavaToJs.xxx() 调用游戏的广告、支付、登录与统计，均转到 UI 线程执行；
 * send 在 UI 线程调用页面的 javaToJs(code)。10 激励视频关闭，11 发放奖励。
 */
public class JavaToJs {
    /**
     * Does nothing when no WebView is set. Otherwise the integer is inlined into the script, so
     * code 11 runs javaToJs(11), and the script's result is discarded.
     */
    public void send(final int code) {
        // Captured before posting, so the script runs on this WebView even if the static field
        // changes before the task runs.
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

    @JavascriptInterface
    public void loadBanner() {
        // The method reference runs loadBanner on the UI thread; the page's call has already
        // returned by then.
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::loadBanner);
    }

    @JavascriptInterface
    public void setBannerShow(boolean isShow) {
        // isShow is captured in the lambda exactly as script passed it.
        GameMainActivity.mGameMainActivity.runOnUiThread(() -> GameMainActivity.setBannerShow(isShow));
    }

    @JavascriptInterface
    public void loadBanner1() {
        // A second banner slot with its own load and show pair, mirroring the first.
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::loadBanner1);
    }

    @JavascriptInterface
    public void setBannerShow1(boolean isShow) {
        GameMainActivity.mGameMainActivity.runOnUiThread(() -> GameMainActivity.setBannerShow1(isShow));
    }

    @JavascriptInterface
    public void showInterstitialAd() {
        // Four interstitial entry points, each bound to its own GameMainActivity method and none
        // taking arguments.
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::showInterstitialAd);
    }

    @JavascriptInterface
    public void showInterstitialAd2() {
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::showInterstitialAd2);
    }

    @JavascriptInterface
    public void showInterstitialAd3() {
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::showInterstitialAd3);
    }

    @JavascriptInterface
    public void showInterstitialAd4() {
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::showInterstitialAd4);
    }

    @JavascriptInterface
    public void loadFeedAd() {
        // Three feed slots: each load method here pairs with the setFeedShow method of the same
        // suffix below.
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::loadFeedAd);
    }

    @JavascriptInterface
    public void loadFeedAd2() {
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::loadFeedAd2);
    }

    @JavascriptInterface
    public void loadFeedAd3() {
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::loadFeedAd3);
    }

    @JavascriptInterface
    public void setFeedShow(boolean isShow) {
        GameMainActivity.mGameMainActivity.runOnUiThread(() -> GameMainActivity.setFeedShow(isShow));
    }

    @JavascriptInterface
    public void setFeedShow2(boolean isShow) {
        GameMainActivity.mGameMainActivity.runOnUiThread(() -> GameMainActivity.setFeedShow2(isShow));
    }

    @JavascriptInterface
    public void setFeedShow3(boolean isShow) {
        GameMainActivity.mGameMainActivity.runOnUiThread(() -> GameMainActivity.setFeedShow3(isShow));
    }

    @JavascriptInterface
    public void loadRewardVideoAd() {
        // Loading and showing are separate bridge calls that return nothing; outcomes can reach
        // the page only through send.
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::loadRewardVideoAd);
    }

    @JavascriptInterface
    public void showRewardVideoAd() {
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::showRewardVideoAd);
    }

    @JavascriptInterface
    public void loadFullVideoAd() {
        // Full-screen video follows the same split between separate load and show calls.
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::loadFullVideoAd);
    }

    @JavascriptInterface
    public void showFullVideoAd() {
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::showFullVideoAd);
    }

    @JavascriptInterface
    public void loadInfeedAd() {
        // A single in-feed slot with its own load and visibility calls.
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::loadInfeedAd);
    }

    @JavascriptInterface
    public void setInfeedShow(boolean isShow) {
        GameMainActivity.mGameMainActivity.runOnUiThread(() -> GameMainActivity.setInfeedShow(isShow));
    }

    @JavascriptInterface
    public void pay() {
        // Takes no arguments from the page, so any order details come from GameMainActivity
        // itself.
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::pay);
    }

    @JavascriptInterface
    public void checkMissingOrders() {
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::checkMissingOrders);
    }

    @JavascriptInterface
    public void login() {
        // Login, special-area jump and game-info reporting likewise take nothing from script.
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::login);
    }

    @JavascriptInterface
    public void jumpSpecialArea() {
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::jumpSpecialArea);
    }

    @JavascriptInterface
    public void reportUserGameInfoData() {
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::reportUserGameInfoData);
    }

    @JavascriptInterface
    public void onEvent(String eventId) {
        // Statistics calls forward the event id string unchanged; onEventValue also forwards its
        // integer du.
        GameMainActivity.mGameMainActivity.runOnUiThread(() -> GameMainActivity.onEvent(eventId));
    }

    @JavascriptInterface
    public void onEventObject(String eventId) {
        GameMainActivity.mGameMainActivity.runOnUiThread(() -> GameMainActivity.onEventObject(eventId));
    }

    @JavascriptInterface
    public void onEventValue(String eventId, int du) {
        GameMainActivity.mGameMainActivity.runOnUiThread(() -> GameMainActivity.onEventValue(eventId, du));
    }

    @JavascriptInterface
    public void querySubscriptionStatus() {
        // Subscription queries take nothing from the page and answer it only through whatever
        // GameMainActivity does.
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::querySubscriptionStatus);
    }

    @JavascriptInterface
    public void querySubscriptionRecords() {
        GameMainActivity.mGameMainActivity.runOnUiThread(GameMainActivity::querySubscriptionRecords);
    }
}
