/*
 * Wraps the SDK's interstitial express ad and full-screen video ad behind IHNAd. The
 * "isUseOldInterstitial" flag in showParam picks between them on each call. Both load and show
 * lead into loadAd, which initializes the SDK through Entry.adInit, builds an AdSlot, requests the
 * chosen ad type and keeps the result in mTTNativeExpressAd or mFullScreenVideoAd. After load,
 * isRunLoad stays true, so readiness is reported through onAdReady and a later show displays the
 * stored ad; a show with no prior load makes a fresh request that displays itself once rendered or
 * cached. While an ad is on screen, the shared Entry banner and feeds are hidden and flagged, so
 * dismissal restores only those flagged as hidden.
 */
package com.hn.union.toutiaoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 插屏
 */
public class Interstitial implements IHNAd {
    /**
     * 是否通过 load 预加载。为 false 时，广告加载完成后会自动展示。
     */
    private boolean isRunLoad;
    /**
     * Selects the express interaction ad when true and the full-screen video ad when false; show
     * reads it again, so it must match the value given to load for show to find the stored ad.
     */
    private boolean isUseOldInterstitial;
    /**
     * 广告是否已加载就绪。
     */
    private boolean isReady;
    /**
     * Each reference holds a loaded ad until it is displayed and is set back to null after
     * display, so each loaded ad is shown at most once.
     */
    private TTFullScreenVideoAd mFullScreenVideoAd;
    private TTNativeExpressAd mTTNativeExpressAd;

    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, final IHNAdListener adListener) {
        // Read before branching, so this call's flag decides which stored reference is checked
        // below.
        isUseOldInterstitial = showParam.optBoolean("isUseOldInterstitial");
        if (isRunLoad) {
            // isReady becomes true only from onRenderSuccess or the cached callback inside loadAd.
            if (isReady) {
                if (isUseOldInterstitial) {
                    if (mTTNativeExpressAd != null) {
                        mTTNativeExpressAd.showInteractionExpressAd(activity);
                        // Clearing the reference means a repeated show before another load finds
                        // null and displays nothing.
                        mTTNativeExpressAd = null;
                    }
                } else {
                    if (mFullScreenVideoAd != null) {
                        mFullScreenVideoAd.showFullScreenVideoAd(activity);
                        mFullScreenVideoAd = null;
                    }
                }
            } else {
                // Reached when load was called but the ad has not finished rendering or caching,
                // or its request failed.
                adListener.onAdFailed(new HNAdError("插屏还没准备好。"));
            }
        } else {
            // Without a prior load, isRunLoad is false, so the callbacks in loadAd display the ad
            // as soon as it is ready instead of calling onAdReady.
            loadAd(activity, containner, posId, showParam, adListener);
        }
    }

    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, final IHNAdListener adListener) {
        isUseOldInterstitial = showParam.optBoolean("isUseOldInterstitial");
        // Nothing shown here resets this to false, so once load has been called, every later show
        // on this instance takes the stored-ad branch.
        isRunLoad = true;
        loadAd(activity, containner, posId, showParam, adListener);
    }

    @Override
    public boolean isReady() {
        // For the video ad this turns false when the ad is shown; for the express ad it stays true
        // until dismissal or a render failure.
        return isReady;
    }

    /**
     * 初始化 SDK 后，加载插屏（isUseOldInterstitial 为 true 时）或全屏视频广告。
     * 广告展示时隐藏横幅和信息流广告，关闭后再恢复显示。
     *
     * @param activity
     * @param containner
     * @param posId
     * @param showParam
     * @param adListener
     */
    private void loadAd(final Activity activity, final ViewGroup containner, final String posId, final JSONObject showParam, final IHNAdListener adListener) {
        // All ad requests wait for Entry.adInit to succeed; an init failure is passed to the
        // listener through onFailed below.
        Entry.adInit(activity, new Entry.IAdInitListener() {

            @Override
            public void onSuccess() {
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
                // The default 500 x 500 applies when either size parameter is missing.
                float expressViewWidth = 500, expressViewHeight = 500;
                try {
                    String widthParam = showParam.optString("expressViewWidth");
                    String heightParam = showParam.optString("expressViewHeight");
                    // Both values must be non-empty, otherwise both keep their defaults.
                    if (!Ut.isStringEmpty(widthParam)
                            && !Ut.isStringEmpty(heightParam)) {
                        // If width parses but height throws, the width keeps its parsed value:
                        // width "640" with height "abc" gives 640 x 500.
                        expressViewWidth = Float.parseFloat(widthParam);
                        expressViewHeight = Float.parseFloat(heightParam);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // 1 为竖屏，2 为横屏
                int orientation = 1;
                // The request orientation follows the activity's current screen orientation.
                if (Ut.isScreenOriatationLandscape(activity)) {
                    orientation = 2;
                }
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                        .setOrientation(orientation)
                        .build();
                // The field is read when init succeeds, not when loadAd was called, so a show or
                // load in between can change the branch taken.
                if (isUseOldInterstitial) {
                    adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            // A request error clears readiness, so a later show reports "not
                            // ready".
                            isReady = false;
                            if (adListener != null) {
                                adListener.onAdFailed(new HNAdError(code, message));
                            }
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // An empty or null list counts as a failure, the same as onError.
                            if (ads == null || ads.size() == 0) {
                                isReady = false;
                                if (adListener != null) {
                                    adListener.onAdFailed(new HNAdError("TTNativeExpressAd is null."));
                                }
                                return;
                            }
                            // Only the first ad is used; it is stored before rendering so the
                            // render-success callback can display it.
                            TTNativeExpressAd tmpTTNativeExpressAd = ads.get(0);
                            mTTNativeExpressAd = tmpTTNativeExpressAd;
                            // The listener is attached before render() below so that render and
                            // show callbacks reach it.
                            tmpTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                                @Override
                                public void onAdDismiss() {
                                    // Dismissal ends this ad's life: readiness is cleared and the
                                    // captured instance is destroyed, not the field, which show
                                    // has already set to null.
                                    isReady = false;
                                    tmpTTNativeExpressAd.destroy();
                                    if (adListener != null) {
                                        adListener.onAdDismissed();
                                    }
                                    // The banner is restored only if it carries the external-hide
                                    // flag, so a banner the app hid itself stays hidden.
                                    if (Entry.adBanner != null && Entry.adBanner.isHiddenBannerExternal) {
                                        Entry.adBanner.isHiddenBannerExternal = false;
                                        Entry.adBanner.setVisibility(true);
                                    }
                                    if (Entry.adFeeds.size() > 0) {
                                        // Each feed is restored only if its external-hide flag is
                                        // set, which mirrors the hiding done in onAdShow.
                                        for (Feed feed : Entry.adFeeds) {
                                            if (feed.isHiddenFeedExternal) {
                                                feed.isHiddenFeedExternal = false;
                                                feed.setVisibility(true);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onAdClicked(View view, int type) {
                                    if (adListener != null) {
                                        // Clicks are forwarded without changing any state.
                                        adListener.onAdClick();
                                    }
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    if (adListener != null) {
                                        adListener.onAdShow();
                                    }
                                    // Only a visible banner is hidden and flagged; an already
                                    // hidden one is left unflagged, so dismissal will not show it.
                                    if (Entry.adBanner != null) {
                                        if (Entry.adBanner.mVisibility) {
                                            Entry.adBanner.isHiddenBannerExternal = true;
                                            Entry.adBanner.setVisibility(false);
                                        }
                                    }
                                    if (Entry.adFeeds.size() > 0) {
                                        // Each visible feed is hidden and flagged so the dismiss
                                        // callback can restore exactly these.
                                        for (Feed feed : Entry.adFeeds) {
                                            if (feed.mVisibility) {
                                                feed.isHiddenFeedExternal = true;
                                                feed.setVisibility(false);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    // A render failure is reported like a load failure, and the
                                    // stored ad remains referenced until show or onDestroy.
                                    isReady = false;
                                    if (adListener != null) {
                                        adListener.onAdFailed(new HNAdError("TTNativeExpressAd onRenderFail. msg=" + msg + ", code=" + code));
                                    }
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    // Readiness is set first so that isReady() is accurate whether
                                    // this instance shows the ad itself or waits for show.
                                    isReady = true;
                                    if (!isRunLoad) {
                                        // Posting to the main looper runs the display on the UI
                                        // thread whichever thread delivers this callback.
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The null check skips display if show already
                                                // consumed the reference.
                                                if (mTTNativeExpressAd != null) {
                                                    mTTNativeExpressAd.showInteractionExpressAd(activity);
                                                    mTTNativeExpressAd = null;
                                                }
                                            }
                                        });
                                    } else {
                                        // Preload path: the caller is told the ad is ready and
                                        // decides when to call show.
                                        if (adListener != null) {
                                            adListener.onAdReady();
                                        }
                                    }
                                }
                            });
                            // Starts rendering, which ends in onRenderSuccess or onRenderFail
                            // above.
                            tmpTTNativeExpressAd.render();
                        }
                    });
                } else {
                    adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            isReady = false;
                            if (adListener != null) {
                                adListener.onAdFailed(new HNAdError(code, message));
                            }
                        }

                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                            // A null ad is treated as a failed request.
                            if (ad == null) {
                                isReady = false;
                                if (adListener != null) {
                                    adListener.onAdFailed(new HNAdError("ttFullScreenVideoAd is null."));
                                }
                                return;
                            }
                            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    // Unlike the express ad, readiness is cleared when the video
                                    // appears rather than when it closes.
                                    isReady = false;
                                    if (adListener != null) {
                                        adListener.onAdShow();
                                    }
                                    // The banner and feed hiding matches the express ad's
                                    // onAdShow.
                                    if (Entry.adBanner != null) {
                                        if (Entry.adBanner.mVisibility) {
                                            Entry.adBanner.isHiddenBannerExternal = true;
                                            Entry.adBanner.setVisibility(false);
                                        }
                                    }
                                    if (Entry.adFeeds.size() > 0) {
                                        for (Feed feed : Entry.adFeeds) {
                                            if (feed.mVisibility) {
                                                feed.isHiddenFeedExternal = true;
                                                feed.setVisibility(false);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                    if (adListener != null) {
                                        adListener.onAdClick();
                                    }
                                }

                                @Override
                                public void onAdClose() {
                                    // Closing restores flagged banner and feeds the same way as
                                    // the express ad's onAdDismiss.
                                    if (adListener != null) {
                                        adListener.onAdDismissed();
                                    }
                                    if (Entry.adBanner != null && Entry.adBanner.isHiddenBannerExternal) {
                                        Entry.adBanner.isHiddenBannerExternal = false;
                                        Entry.adBanner.setVisibility(true);
                                    }
                                    if (Entry.adFeeds.size() > 0) {
                                        for (Feed feed : Entry.adFeeds) {
                                            if (feed.isHiddenFeedExternal) {
                                                feed.isHiddenFeedExternal = false;
                                                feed.setVisibility(true);
                                            }
                                        }
                                    }
                                }

                                // Completion and skip need no handling; onAdClose covers the end
                                // of the ad.
                                @Override
                                public void onVideoComplete() {
                                }

                                @Override
                                public void onSkippedVideo() {
                                }
                            });
                            // Stored after the listener is attached; readiness still waits for the
                            // cached callback.
                            mFullScreenVideoAd = ad;
                        }

                        @Override
                        public void onFullScreenVideoCached() {
                        }

                        @Override
                        public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                            // Readiness starts only once the video is cached, so show does not
                            // display an ad that is still downloading.
                            isReady = true;
                            if (!isRunLoad) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Displays the ad stored by onFullScreenVideoAdLoad, then
                                        // clears the reference so it is shown only once.
                                        if (mFullScreenVideoAd != null) {
                                            mFullScreenVideoAd.showFullScreenVideoAd(activity);
                                            mFullScreenVideoAd = null;
                                        }
                                    }
                                });
                            } else {
                                if (adListener != null) {
                                    adListener.onAdReady();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(String msg) {
                // An SDK init failure becomes an ad failure carrying the init message.
                if (adListener != null) {
                    adListener.onAdFailed(new HNAdError(msg));
                }
            }
        });
    }

    /**
     * This ad type has no scenario or visibility handling, so these calls do nothing.
     */
    @Override
    public void entryAdScenario(String sceneId) {
    }

    @Override
    public void setVisibility(boolean visibility) {
    }

    /**
     * Lifecycle hooks other than onDestroy need no work for this ad.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Releases an express ad that was loaded but never shown; after display the reference is
        // already null and dismissal destroys the instance.
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd.destroy();
        }
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }
}
