/*
 * Runs a game page inside a WebView on the app's main screen and bridges it to a union SDK for
 * login, payment, analytics and several kinds of ads. onCreate stores the activity in a static
 * field, sets up every HNAd listener, logs in and loads the bundled page. The page and other
 * static callers then reach ads and SDK features through static methods, which all read that
 * static field. Each ad listener reloads its ad after dismissal or reapplies a stored visibility
 * flag once the ad is ready. Lifecycle, intent, permission and result callbacks are forwarded to
 * the SDK and to six of the ad objects.
 */
package com.solrivel.union.hnunionsdkdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;
import com.yh.hwscrj.lenovo.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The static helpers below are not tied to an instance. Every one of them reaches the ads and the
 * SDK through mGameMainActivity, so all of them expect onCreate to have run first.
 */
public class GameMainActivity extends Activity {
    public static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Set in onCreate before initAd, login and webview run. Code reached from those calls, such as
     * loadRewardVideoAd and the Toast in webview, reads ads and the context through this field.
     */
    public static GameMainActivity mGameMainActivity;
    /**
     * The two banner objects are separate HNAd instances, but loadBanner and loadBanner1 request
     * the same slot id for both.
     */
    public HNAd bannerAd;
    public HNAd bannerAd1;
    public HNAd interstitialAd;
    public HNAd interstitialAd2;
    public HNAd interstitialAd3;
    /**
     * Each interstitial is bound to its own slot id, is loaded once in initAd and is loaded again
     * from its own onAdDismissed.
     */
    public HNAd  interstitialAd4;

    /**
     * Created in initAd and loaded at once. It is reloaded after every dismissal, so
     * showRewardVideoAd usually finds it ready.
     */
    public HNAd rewardVideoAd;
    public HNAd fullVideoAd;
    public HNAd feedAd;
    public HNAd feedAd2;
    public HNAd feedAd3;
    public HNAd infeedAd;
    /**
     * These flags hold the visibility last asked for through the matching setXxxShow method. The
     * onAdReady listeners read them to apply a show request that came in before the ad was ready,
     * and the onAdDismissed listeners reset them to false.
     */
    public boolean mBannerIsShow;
    public boolean mBannerIsShow1;

    public boolean mFeedIsShow;
    public boolean mFeedIsShow2;
    public boolean mFeedIsShow3;
    public boolean mInfeedIsShow;

    /**
     * The time in milliseconds of the last show attempt that passed the 3-second throttle. 0 means
     * no attempt has passed yet, so the first call always gets through.
     */
    public static long mRewardVideoTime = 0L;
    public static long mFullVideoTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_main);
        // Must be assigned before initAd, because loadRewardVideoAd inside initAd reads
        // rewardVideoAd through this static field rather than through this.
        mGameMainActivity = this;
        // The SDK gets the main activity before any other SDK call in this method, including
        // requestCustomData and login.
        HNCUnionSDK.onMainActivityCreate(this);

        //获取自定义数据
        requestCustomData(this, new IHNCustomListener() {
            @Override
            public void onSuccess(String jsonStr) {
                Log.i(TAG, "custom data str : " + jsonStr);
            }

            @Override
            public void onFail(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });

        // initAd runs before webview, so javaToJs is still null while the first ad loads are being
        // requested. It is assigned at the end of webview(), within this same onCreate call.
        initAd();
        login();
        webview();

        // 沉浸式全屏：隐藏状态栏和导航栏
        View decorView = getWindow().getDecorView();
        // The combined flags hide the status bar and navigation bar and lay content out beneath
        // them. IMMERSIVE_STICKY lets a swipe reveal the bars for a moment without clearing the
        // flags.
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(visibility);
        // The cutout layout mode exists only from API 28 (P), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 内容延伸到刘海区域
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }


    /**
     * Hands the request straight to the SDK. The result arrives only through the callback, and
     * onCreate's callback simply logs the JSON string or the error message.
     */
    public static void requestCustomData(Activity mainActivity, IHNCustomListener callback) {
        HNCUnionSDK.requestCustomData(mainActivity, callback);
    }

    public void onTestClick(View view) {

    }



    /**
     * Each block runs only while its field is null, so calling this again does not replace an ad
     * that already exists. Interstitials, the reward video and the full video start loading at
     * once. Banners, feeds and the infeed are only created here and are loaded when a matching
     * setXxxShow or loadXxx call asks for them.
     */
    public void initAd() {

            if (bannerAd == null) {
                bannerAd = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "banner onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "banner onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "banner onAdReady");
                        // When the banner becomes ready, the last requested state is applied. If
                        // setBannerShow(true) was called while the ad was not ready, this is what
                        // makes it visible.
                        setBannerShow(mBannerIsShow);
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "banner onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "banner onAdDismissed");
                        // Clearing the flag stops a later onAdReady from bringing back a banner
                        // that was just dismissed.
                        mBannerIsShow = false;
                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "banner onAdReward");
                    }
                }, HNAdType.BANNER);
            }
            if (bannerAd1 == null) {
                bannerAd1 = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "banner onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "banner onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "banner onAdReady");
                        // Same readiness hand-off as the first banner, driven by mBannerIsShow1
                        // instead.
                        setBannerShow1(mBannerIsShow1);
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "banner onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "banner onAdDismissed");
                        mBannerIsShow1 = false;
                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "banner onAdReward");
                    }
                }, HNAdType.BANNER);
            }
            if (interstitialAd == null) {
                interstitialAd = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "interstitial onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "interstitial onAdReady");
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "interstitial onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "interstitial onAdDismissed");
                        // Loads the next interstitial as soon as this one closes, so the next
                        // showInterstitialAd call can find it ready.
                        if(interstitialAd != null){
                            interstitialAd.loadAd("1000002585");
                        }
                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "interstitial onAdReward");
                    }
                }, HNAdType.INTERSTITIAL);
                // The first load starts right after construction, so the listener is already
                // attached when the load completes.
                interstitialAd.loadAd("1000002585");
            }
            if (interstitialAd2 == null) {
                interstitialAd2 = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "interstitial onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "interstitial onAdReady");
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "interstitial onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "interstitial onAdDismissed");
                        if(interstitialAd2 != null){
                            interstitialAd2.loadAd("1000002595");
                        }
                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "interstitial onAdReward");
                    }
                }, HNAdType.INTERSTITIAL);
                // First load of the second interstitial slot. Its listener reloads the same slot
                // after each dismissal.
                interstitialAd2.loadAd("1000002595");
            }
            if ( interstitialAd3 == null) {
                interstitialAd3 = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "interstitial onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "interstitial onAdReady");
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "interstitial onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "interstitial onAdDismissed");
                        if(interstitialAd3 != null){
                            interstitialAd3.loadAd("1000002596");
                        }
                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "interstitial onAdReward3");
                    }
                }, HNAdType.INTERSTITIAL);
                // First load of the third interstitial slot. Its listener reloads the same slot
                // after each dismissal.
                interstitialAd3.loadAd("1000002596");
            }
            if (interstitialAd4 == null) {
                interstitialAd4 = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "interstitial onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "interstitial onAdReady");
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "interstitial onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "interstitial onAdDismissed");
                        if(interstitialAd4 != null){
                            interstitialAd4.loadAd("1000002597");
                        }
                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "interstitial onAdReward4");
                    }
                }, HNAdType.INTERSTITIAL);
                // First load of the fourth interstitial slot. Its listener reloads the same slot
                // after each dismissal.
                interstitialAd4.loadAd("1000002597");
            }

            if (rewardVideoAd == null) {
                rewardVideoAd = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "rewardVideo onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "rewardVideo onAdReady");
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "rewardVideo onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "rewardVideo onAdDismissed");
                        // Sends 10 to the page bridge before reloading, so the page hears about
                        // the dismissal whether or not the reload succeeds.
                        javaToJs.send(10);
                        if(rewardVideoAd != null){
                            rewardVideoAd.loadAd("1000002584");
                        }

                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "rewardVideo onAdReward");
                        // Sends 11 to the page bridge. This is separate from the 10 sent on
                        // dismissal, so a finished view reaches the page as two calls.
                        javaToJs.send(11);
                    }
                }, HNAdType.REWARDVIDEO);
                // Loads through the static field, which works here only because onCreate assigned
                // mGameMainActivity before calling initAd.
                loadRewardVideoAd();
            }
            if (fullVideoAd == null) {
                fullVideoAd = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "fullVideo onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "fullVideo onAdReady");
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "fullVideo onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "fullVideo onAdDismissed");
                        if(fullVideoAd != null){
                            fullVideoAd.loadAd("1000002579");
                        }
                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "rewardVideo onAdReward");
                    }
                }, HNAdType.FULLVIDEO);
                // The full-video slot is loaded once here and again after each dismissal.
                fullVideoAd.loadAd("1000002579");
            }
            if (feedAd == null) {
                feedAd = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "feed onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "feed onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "feed onAdReady");
                        // Applies any show request for this feed that arrived before the ad was
                        // ready.
                        setFeedShow(mFeedIsShow);
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "feed onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "feed onAdDismissed");
                        mFeedIsShow = false;
                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "feed onAdReward");
                    }
                }, HNAdType.FEED);
            }
            if (feedAd2 == null) {
                feedAd2 = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "feed onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "feed onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "feed onAdReady");
                        // Same readiness hand-off for the second feed, using mFeedIsShow2.
                        setFeedShow2(mFeedIsShow2);
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "feed onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "feed onAdDismissed");
                        mFeedIsShow2 = false;
                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "feed onAdReward");
                    }
                }, HNAdType.FEED);
            }
            if (feedAd3 == null) {
                feedAd3 = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "feed onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "feed onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "feed onAdReady");
                        // Same readiness hand-off for the third feed, using mFeedIsShow3.
                        setFeedShow3(mFeedIsShow3);
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "feed onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "feed onAdDismissed");
                        mFeedIsShow3 = false;
                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "feed onAdReward");
                    }
                }, HNAdType.FEED);
            }
            if (infeedAd == null) {
                infeedAd = new HNAd(this, new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "infeed onAdShow");
                    }
                    @Override
                    public void onAdFailed(HNAdError error) {
                        Log.i(TAG, "infeed onAdFailed: " + error.toString());
                    }
                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "infeed onAdReady");
                        // Same readiness hand-off for the infeed ad, using mInfeedIsShow.
                        setInfeedShow(mInfeedIsShow);
                    }
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "infeed onAdClick");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "infeed onAdDismissed");
                        mInfeedIsShow = false;
                    }
                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "infeed onAdReward");
                    }
                }, HNAdType.INFEED);
            }
    }

    /**
     * Calls showAd, not loadAd, on the feed slot. setFeedShow uses it when the ad is not ready
     * yet, and the listener's onAdReady then reapplies mFeedIsShow.
     */
    public static void loadFeedAd() {
        Log.i(TAG, "加载feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd("1000002580");
        }
    }
    /**
     * Second-feed counterpart of loadFeedAd, bound to its own slot id.
     */
    public static void loadFeedAd2() {
        Log.i(TAG, "加载feed广告---->");
        if (mGameMainActivity.feedAd2 != null) {
            mGameMainActivity.feedAd2.showAd("1000002599");
        }
    }

    /**
     * Third-feed counterpart of loadFeedAd, bound to its own slot id.
     */
    public static void loadFeedAd3() {
        Log.i(TAG, "加载feed广告---->");
        if (mGameMainActivity.feedAd3 != null) {
            mGameMainActivity.feedAd3.showAd("1000002600");
        }
    }

    /**
     * Example: setFeedShow(true) before the ad is ready stores true and calls loadFeedAd. Later,
     * onAdReady calls setFeedShow(true) again, isReady() is now true, and the feed becomes
     * visible. setFeedShow(false) just hides the feed.
     */
    public static void setFeedShow(boolean isShow) {
        // Stored before the null check, so the requested state is kept even when feedAd does not
        // exist yet.
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd.isReady()) {
                    mGameMainActivity.feedAd.setVisibility(true);
                } else {
                    loadFeedAd();
                }
            } else {
                mGameMainActivity.feedAd.setVisibility(false);
            }
        }
    }

    /**
     * Same flow as setFeedShow, for feedAd2 and mFeedIsShow2.
     */
    public static void setFeedShow2(boolean isShow) {
        mGameMainActivity.mFeedIsShow2 = isShow;
        if (mGameMainActivity.feedAd2 != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd2.isReady()) {
                    mGameMainActivity.feedAd2.setVisibility(true);
                } else {
                    loadFeedAd2();
                }
            } else {
                mGameMainActivity.feedAd2.setVisibility(false);
            }
        }
    }

    /**
     * Same flow as setFeedShow, for feedAd3 and mFeedIsShow3.
     */
    public static void setFeedShow3(boolean isShow) {
        mGameMainActivity.mFeedIsShow3 = isShow;
        if (mGameMainActivity.feedAd3 != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd3.isReady()) {
                    mGameMainActivity.feedAd3.setVisibility(true);
                } else {
                    loadFeedAd3();
                }
            } else {
                mGameMainActivity.feedAd3.setVisibility(false);
            }
        }
    }


    /**
     * Starts a load only. It does nothing when the full-video ad has not been created by initAd.
     */
    public static void loadFullVideoAd() {
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("1000002579");
        }
    }

    /**
     * Example: a call at t=10000 passes and stores 10000. A call at 12500 is ignored because the
     * gap is 2500. A call at 13000 is also ignored, since a gap of exactly 3000 is not greater
     * than 3000. A call at 13001 passes.
     */
    public static void showFullVideoAd() {
        long curTime = System.currentTimeMillis();
        // 3秒内的重复调用忽略
        if (0L == mFullVideoTime || (curTime - mFullVideoTime) > 3000L) {
            // The timestamp is updated before the readiness check, so a call that only triggers a
            // load also blocks further calls for 3 seconds.
            mFullVideoTime = curTime;
            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("1000002579");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    // A call made while the ad is not ready only starts a load. The ad is not
                    // shown automatically when it is ready, so the caller has to call again.
                    mGameMainActivity.fullVideoAd.loadAd("1000002579");
                }
            }
        }
    }

    /**
     * Used once by initAd for the first load. It needs rewardVideoAd to be non-null and
     * mGameMainActivity to be set.
     */
    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("1000002584");
        }
    }

    /**
     * Throttled the same way as showFullVideoAd, but with its own timestamp. A full-video call and
     * a reward-video call made close together do not block each other.
     */
    public static void showRewardVideoAd() {
        long curTime = System.currentTimeMillis();

        // 3秒内的重复调用忽略
        if ( 0L == mRewardVideoTime || (curTime-mRewardVideoTime) > 3000L) {
            // Updated even when the ad turns out not to be ready and the call only starts a load.
            mRewardVideoTime = curTime;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd("1000002584");
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd("1000002584");
                }
            }
        }
    }

    /**
     * Shows the ad if it is ready, otherwise starts a load and shows nothing. Because
     * onAdDismissed reloads the slot, only the first call after startup or after a failed load
     * tends to land in the load branch.
     */
    public static void showInterstitialAd() {
        if (mGameMainActivity.interstitialAd != null) {
            if (mGameMainActivity.interstitialAd.isReady()) {
                Log.i(TAG, "展示插屏---->");
                mGameMainActivity.interstitialAd.showAd("1000002585");
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd.loadAd("1000002585");
            }
        }
    }
    /**
     * Same show-or-load flow, for the second interstitial slot.
     */
    public static void showInterstitialAd2() {
        if (mGameMainActivity.interstitialAd2 != null) {
            if (mGameMainActivity.interstitialAd2.isReady()) {
                Log.i(TAG, "展示插屏---->");
                mGameMainActivity.interstitialAd2.showAd("1000002595");
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd2.loadAd("1000002595");
            }
        }
    }
    /**
     * Same show-or-load flow, for the third interstitial slot.
     */
    public static void showInterstitialAd3() {
        if (mGameMainActivity.interstitialAd3 != null) {
            if (mGameMainActivity.interstitialAd3.isReady()) {
                Log.i(TAG, "展示插屏---->");
                mGameMainActivity.interstitialAd3.showAd("1000002596");
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd3.loadAd("1000002596");
            }
        }
    }
    /**
     * Same show-or-load flow, for the fourth interstitial slot.
     */
    public static void showInterstitialAd4() {
        if ( mGameMainActivity.interstitialAd4 != null) {
            if (mGameMainActivity.interstitialAd4.isReady()) {
                Log.i(TAG, "展示插屏---->");
                mGameMainActivity.interstitialAd4.showAd("1000002597");
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd4.loadAd("1000002597");
            }
        }
    }



    /**
     * Calls showAd on the banner slot. setBannerShow uses it when the banner is not ready, and
     * onAdReady later applies mBannerIsShow.
     */
    public static void loadBanner() {
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd("1000002581");
        }
    }

    /**
     * Stores the requested state first. When asked to show, it makes the banner visible if it is
     * ready and otherwise requests it, leaving onAdReady to finish the job. A false request hides
     * the banner right away.
     */
    public static void setBannerShow(boolean isShow) {
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.bannerAd.isReady()) {
                    mGameMainActivity.bannerAd.setVisibility(true);
                } else {
                    loadBanner();
                }
            } else {
                mGameMainActivity.bannerAd.setVisibility(false);
            }
        }
    }
    /**
     * Second-banner counterpart of loadBanner. It passes the same slot id as loadBanner.
     */
    public static void loadBanner1() {
        if (mGameMainActivity.bannerAd1 != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd1.showAd("1000002581");
        }
    }

    /**
     * Same flow as setBannerShow, for bannerAd1 and mBannerIsShow1.
     */
    public static void setBannerShow1(boolean isShow) {
        mGameMainActivity.mBannerIsShow1 = isShow;
        if (mGameMainActivity.bannerAd1 != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.bannerAd1.isReady()) {
                    mGameMainActivity.bannerAd1.setVisibility(true);
                } else {
                    loadBanner1();
                }
            } else {
                mGameMainActivity.bannerAd1.setVisibility(false);
            }
        }
    }



    /**
     * Called from setInfeedShow when the infeed ad is not ready.
     */
    public static void loadInfeedAd() {
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("");
        }
    }

    /**
     * Same store-then-show-or-request flow as the banner and feed setters, driven by
     * mInfeedIsShow.
     */
    public static void setInfeedShow(boolean isShow) {
        mGameMainActivity.mInfeedIsShow = isShow;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.infeedAd.isReady()) {
                    mGameMainActivity.infeedAd.setVisibility(true);
                } else {
                    loadInfeedAd();
                }
            } else {
                mGameMainActivity.infeedAd.setVisibility(false);
            }

        }
    }

    /**
     * Each call builds a new PayInfo with a fresh time-based order id. On success or failure only
     * a log line is written, and a cancel is ignored.
     */
    public static void pay() {
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1"); // 支付计费代码
        HNCUnionSDK.pay(mGameMainActivity, payInfo, new IHNEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Builds a 22-character id: a 17-digit local timestamp down to milliseconds, followed by a
     * 5-digit random number. Two calls within the same millisecond can differ only in that random
     * part.
     */
    public static String getOrderIdByTime() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // nextInt() % 100000 lies in -99999..99999. Flipping a negative value cannot overflow, so
        // num ends up in 0..99999.
        int num = new SecureRandom().nextInt() % 100000;
        if (num < 0) {
            num = -num;
        }
        String requestId = f.format(new Date());
        // %05d pads the number to five digits, so 42 becomes "00042" and the id length stays
        // fixed.
        requestId = String.format("%s%05d", requestId, num);
        return requestId;
    }

    /**
     * Asks the SDK for purchases that were paid but not yet delivered. The results are only logged
     * here.
     */
    public static void checkMissingOrders() {
        HNCUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * Called from onCreate after the SDK has received the activity. On failure the error is only
     * logged.
     */
    public static void login() {
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                // userInfo may be null on success, so it is checked before its fields are read.
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    String userId = "";
                    String userName = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId()))  {
                        userId = userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserName()))  {
                        userName = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * Opens the SDK's own screen on top of the main activity.
     */
    public static void jumpSpecialArea() {
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * Every key in this fixed set is present in the map, each with an empty string value, and the
     * map goes to the SDK in a single call.
     */
    public static void reportUserGameInfoData() {
        Map<String, Object> map = new HashMap<>();
        map.put("roleId", "");
        map.put("roleName", "");
        map.put("roleLevel", "");
        map.put("areaId", "");
        map.put("areaName", "");
        map.put("chapter", "");
        map.put("combatValue", "");

        map.put("pointValue", "");

        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, map);
    }

    public static void onEvent(String eventId) {
        HNCUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    /**
     * Attaches a one-entry map ("ss" to "1") to the event, whatever eventId is.
     */
    public static void onEventObject(String eventId) {
        Map<String, Object> map = new HashMap<>();
        map.put("ss", "1");
        HNCUnionSDK.onEventObject(mGameMainActivity, eventId, map);
    }

    /**
     * Sends an empty attribute map together with the integer du.
     */
    public static void onEventValue(String eventId, int du) {
        Map<String, Object> map = new HashMap<>();
        HNCUnionSDK.onEventValue(mGameMainActivity, eventId, map, du);
    }

    /**
     * Only a non-null list is walked. A null list, like a failure, produces no change here.
     */
    public static void querySubscriptionStatus() {
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (list != null) {
                    for (int i=0; i<list.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = list.get(i);

                        String payCode = epSubscriptionInfo.getPayCode();
                        boolean isSubsValid = epSubscriptionInfo.isSubsValid();

                        long purchaseTime = epSubscriptionInfo.getPurchaseTime();
                        long expirationDate = epSubscriptionInfo.getExpirationDate();

                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG, msg);
            }
        });
    }

    /**
     * Same shape as querySubscriptionStatus, but it asks for purchase records instead of current
     * status.
     */
    public static void querySubscriptionRecords() {
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (list != null) {
                    for (int i=0; i<list.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = list.get(i);
                        String payCode = epSubscriptionInfo.getPayCode();
                        long purchaseTime = epSubscriptionInfo.getPurchaseTime();
                        long expirationDate = epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG, msg);
            }
        });
    }


    /**
     * 按下Back键时调用SDK的退出接口，确认退出后结束进程。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the BACK key-down event is intercepted. Every other key and action goes on to the
        // default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            Log.i(TAG, "调用退出接口---->");

            HNCUnionSDK.quit(this, new IHNQuitResultListener() {
                @Override
                public void onQuit() {
                    // On confirmation the activity finishes and then the process is ended, so no
                    // later lifecycle code can be relied on to run.
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            });

            // Returning true consumes the key-down event, so the default back handling does not
            // close the activity. Only onQuit ends it.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Each lifecycle callback calls super first, then the SDK, then the six ads bannerAd,
     * interstitialAd, rewardVideoAd, fullVideoAd, feedAd and infeedAd, each only if it is
     * non-null.
     */
    @Override
    protected void onStart() {
        super.onStart();
        HNCUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if(interstitialAd != null){
            interstitialAd.onStart();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onStart();
        }
        if(fullVideoAd != null){
            fullVideoAd.onStart();
        }
        if(feedAd != null){
            feedAd.onStart();
        }
        if(infeedAd != null){
            infeedAd.onStart();
        }
    }

    /**
     * Same forwarding order as onStart: super, then the SDK, then the six ads.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        HNCUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if(interstitialAd != null){
            interstitialAd.onRestart();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onRestart();
        }
        if(fullVideoAd != null){
            fullVideoAd.onRestart();
        }
        if(feedAd != null){
            feedAd.onRestart();
        }
        if(infeedAd != null){
            infeedAd.onRestart();
        }
    }

    /**
     * Same forwarding order as onStart: super, then the SDK, then the six ads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HNCUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if(interstitialAd != null){
            interstitialAd.onResume();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onResume();
        }
        if(fullVideoAd != null){
            fullVideoAd.onResume();
        }
        if(feedAd != null){
            feedAd.onResume();
        }
        if(infeedAd != null){
            infeedAd.onResume();
        }
    }

    /**
     * Same forwarding order as onStart: super, then the SDK, then the six ads.
     */
    @Override
    protected void onPause() {
        super.onPause();
        HNCUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if(interstitialAd != null){
            interstitialAd.onPause();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onPause();
        }
        if(fullVideoAd != null){
            fullVideoAd.onPause();
        }
        if(feedAd != null){
            feedAd.onPause();
        }
        if(infeedAd != null){
            infeedAd.onPause();
        }
    }

    /**
     * Same forwarding order as onStart: super, then the SDK, then the six ads.
     */
    @Override
    protected void onStop() {
        super.onStop();
        HNCUnionSDK.onStop(this);

        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if(interstitialAd != null){
            interstitialAd.onStop();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onStop();
        }
        if(fullVideoAd != null){
            fullVideoAd.onStop();
        }
        if(feedAd != null){
            feedAd.onStop();
        }
        if(infeedAd != null){
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Unlike the other callbacks, the SDK and the ads are torn down before super.onDestroy,
        // while the activity is still whole.
        HNCUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if(interstitialAd != null){
            interstitialAd.onDestroy();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onDestroy();
        }
        if(fullVideoAd != null){
            fullVideoAd.onDestroy();
        }
        if(feedAd != null){
            feedAd.onDestroy();
        }
        if(infeedAd != null){
            infeedAd.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Passes the new intent to the SDK and to the same six ads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HNCUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if(interstitialAd != null){
            interstitialAd.onNewIntent(intent);
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onNewIntent(intent);
        }
        if(fullVideoAd != null){
            fullVideoAd.onNewIntent(intent);
        }
        if(feedAd != null){
            feedAd.onNewIntent(intent);
        }
        if(infeedAd != null){
            infeedAd.onNewIntent(intent);
        }
    }

    /**
     * Only the ads receive the bundle, after super has written its own state into it. The SDK is
     * not called here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if(interstitialAd != null){
            interstitialAd.onSaveInstanceState(outState);
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if(fullVideoAd != null){
            fullVideoAd.onSaveInstanceState(outState);
        }
        if(feedAd != null){
            feedAd.onSaveInstanceState(outState);
        }
        if(infeedAd != null){
            infeedAd.onSaveInstanceState(outState);
        }
    }

    /**
     * Forwards the new configuration to the SDK and the six ads.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if(interstitialAd != null){
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if(fullVideoAd != null){
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if(feedAd != null){
            feedAd.onConfigurationChanged(newConfig);
        }
        if(infeedAd != null){
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Passes every activity result on to the SDK, unfiltered by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Passes every permission result on to the SDK, unfiltered by request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HNCUnionSDK.onRequestPermissionsResult(this,requestCode, permissions, grantResults);
    }

    /**
     * Returns "" when context is null, when key is empty, or when the lookup throws. It returns
     * defalutValue when the key is absent or its value is an empty string. Any other value is
     * converted with String.valueOf.
     */
    public static String getMetaDataFromApplication(Context context, String key, String defalutValue) {
        String value = "";
        if (null != context && !TextUtils.isEmpty(key)) {
            try {
                Object object = null;
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != ai) {
                    Bundle bundle = ai.metaData;
                    // An application with no meta-data has a null bundle, which is treated the
                    // same way as a missing key.
                    object = bundle == null ? null : bundle.get(key);

                    if (null == object) {
                        value = defalutValue;
                    } else {
                        if (object instanceof String && ((String) object).isEmpty()) {
                            value = defalutValue;
                        } else {
                            // Non-string values are turned into text, so integer meta-data of 5
                            // comes back as "5".
                            value = String.valueOf(object);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Holds the WebView after webview() has set it up, for code outside this instance.
     */
    public static WebView webview;
    /**
     * The bridge object that the reward-video listener calls. It stays null until webview() has
     * run.
     */
    public static JavaToJs javaToJs;

    /**
     * Turns on JavaScript, DOM storage, automatic image loading and script-opened windows, loads
     * the bundled index page, and exposes javaToJs to page scripts under the name "JavaToJs".
     */
    public void webview(){
        WebView wv = findViewById(R.id.wv);
        WebSettings wbsets = wv.getSettings();
        wbsets.setJavaScriptEnabled(true);
        wbsets.setDomStorageEnabled(true);
        wbsets.setLoadsImagesAutomatically(true);//设置WebView加载图片-自动加载
        wbsets.setJavaScriptCanOpenWindowsAutomatically(true);
        try {
            // The setting is applied through reflection from API 16 (JELLY_BEAN) onwards. A
            // reflection failure is only printed, and the page still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = wv.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);//利用反射机制去修改设置对象
                if (method != null) {
                    method.invoke(wv.getSettings(), true);//修改设置
                }
            }else{
                // Uses the static activity field as the Toast context, which onCreate assigned
                // before calling this method.
                Toast.makeText(mGameMainActivity,"sdk版本太低",Toast.LENGTH_LONG).show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // The URL points into the APK's assets folder, at web/index.html.
        wv.loadUrl("file:///android_asset/web/index.html");
        wv.setWebViewClient(new WebViewClient() {


            // Returning the base result lets the WebView load each new URL itself, so navigation
            // stays inside this view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        javaToJs = new JavaToJs();
        // Scripts call Java through this name. The same javaToJs instance is what the reward-video
        // listener uses to send values to the page.
        wv.addJavascriptInterface(javaToJs, "JavaToJs");
        // Published only after all setup is done, so code reading the static field never sees a
        // half-configured WebView.
        webview = wv;
    }

}
