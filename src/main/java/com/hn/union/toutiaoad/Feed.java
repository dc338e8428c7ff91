/*
 * Shows a template feed ad in a host container near the bottom of the screen, inside a rounded
 * white frame with an animated GIF border. show derives the ad size and margins from percent
 * parameters, waits on Entry.adInit, and loads up to three ads into a queue. It then calls
 * setVisibility, which renders the head of the queue when the container is empty. Ads are taken
 * one at a time and refilled in the background when the queue runs low. Hiding, a click, a dislike
 * choice or activity destruction all clear the view through closeView, and showing again renders
 * the next queued ad.
 */
package com.hn.union.toutiaoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Feed implements IHNAd {
    /**
     * Holds the last requested visibility even before the container exists, so the first load can
     * apply it.
     */
    public boolean mVisibility = true;
    private Activity mActivity;
    private String mPosId;
    private ViewGroup mContainer;
    /**
     * Pixel values computed in show: mWidth and mHeight are the ad view size inside the margin
     * border, and mBottomMargin lifts the frame from the bottom.
     */
    private int mWidth, mHeight, mBottomMargin, mStartMargin;
    private JSONObject mShowParam;//参数扩展
    private IHNAdListener mAdListener;
    public boolean isHiddenFeedExternal;
    private boolean isRender;
    private GifDrawable mGifDrawable;
    private GifImageView mGifImageView;

    /**
     * Loaded ads not yet shown; index 0 is shown next.
     */
    private List<TTNativeExpressAd> ttNativeExpressAds = new ArrayList<>();
    /**
     * The ad now on screen; it is destroyed when the next one is taken.
     */
    private TTNativeExpressAd curNativeExpressAd;

    /**
     * Used when showParam lacks a key or its value does not parse: full screen width, no offsets.
     */
    private float mSizePercent = 100;
    private float mYOffsetPercent = 0;
    private float mXOffsetPercent = 0;
    private float mAspectRatio = 1.78f;
    /**
     * Pixel border left on each side between the frame and the ad view; the GIF shows through it.
     */
    private int mMargin = 18;
    private int mCornerRadius = 18;

    @Override
    public void load(final Activity activity, final ViewGroup containner, final String posId, JSONObject showParam, final IHNAdListener adListener) {
    }

    @Override
    public void show(final Activity activity, final ViewGroup containner, final String posId, JSONObject showParam, final IHNAdListener adListener) {
        // Registers this instance with the shared Entry set.
        Entry.adFeeds.add(this);

        mPosId = posId;
        mActivity = activity;
        mShowParam = showParam;
        mAdListener = adListener;

        // The container is forced to fill its parent so the bottom-aligned frame is placed against
        // the whole parent area.
        mContainer = containner;
        ViewGroup.LayoutParams lp = containner.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mContainer.setLayoutParams(lp);

        // Each optional key is read as a string. A missing key gives an empty string and keeps the
        // default, and a non-numeric value is caught and also keeps it.
        String param = showParam.optString("XOffsetPercent");
        if (!Ut.isStringEmpty(param)) {
            try {
                mXOffsetPercent = Float.parseFloat(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        param = showParam.optString("YOffsetPercent");
        if (!Ut.isStringEmpty(param)) {
            try {
                mYOffsetPercent = Float.parseFloat(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        param = showParam.optString("widthSizePercent");
        if (!Ut.isStringEmpty(param)) {
            try {
                mSizePercent = Float.parseFloat(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        param = showParam.optString("aspectRatio");
        if (!Ut.isStringEmpty(param)) {
            try {
                mAspectRatio = Float.parseFloat(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // Example: with widthPixels 1080, width percent 100 and ratio 1.78, width is 1080 and
        // height is (int)(1080/1.78) = 606. With heightPixels 2340 and Y offset 10, bottomMargin
        // is 234.
        float sizePercent = mSizePercent / 100;
        float yOffsetPercent = mYOffsetPercent / 100;
        float xOffsetPercent = mXOffsetPercent / 100;

        final int width = (int) (dm.widthPixels * sizePercent);
        int height = (int) (width / mAspectRatio);
        Ut.logI("feed view width:" + width + "height:" + height);

        int bottomMargin = (int) (dm.heightPixels * yOffsetPercent);
        Ut.logI("feed bottomMargin:" + bottomMargin);

        int startMargin = (int) (dm.widthPixels * xOffsetPercent);
        Ut.logI("feed startMargin:" + startMargin);

        // The margin is taken off both sides here and added back for the frame: 1080 - 36 = 1044
        // wide and 606 - 36 = 570 high.
        mWidth = width - mMargin * 2;
        mHeight = height - mMargin * 2;
        mBottomMargin = bottomMargin;
        mStartMargin = startMargin;

        // If another SDK start is pending, this show gets onAdFailed and loads nothing.
        Entry.adInit(activity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {
                // The first load gives both width and height in dp; later refills pass only the
                // width.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setAdCount(3)
                        .setExpressViewAcceptedSize(Ut.px2dip(activity, mWidth), Ut.px2dip(activity, mHeight)) //期望模板广告view的size,单位dp
                        .build();

                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
                adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if (mAdListener != null) mAdListener.onAdFailed(new HNAdError(code, message));
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            if (mAdListener != null)
                                mAdListener.onAdFailed(new HNAdError("onNativeExpressAdLoad: ad is empty."));
                            return;
                        }

                        Ut.logI("adList.size=" + ads.size());

                        // Ads are queued before onAdReady. setVisibility then renders only if
                        // visibility was not turned off in the meantime.
                        ttNativeExpressAds.addAll(ads);

                        if (mAdListener != null) mAdListener.onAdReady();

                        setVisibility(mVisibility);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                if (mAdListener != null) mAdListener.onAdFailed(new HNAdError(msg));
            }
        });
    }

    /**
     * Background refill used by getTTNativeExpressAd. It needs mActivity and mPosId from show,
     * passes height 0, and only logs errors, so a refill failure never reaches the listener.
     */
    private void loadTTNativeExpressAd() {

        if (mActivity == null || TextUtils.isEmpty(mPosId))
            return;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPosId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(Ut.px2dip(mActivity, mWidth), 0) //期望模板广告view的size,单位dp
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Ut.logI("loadTTNativeExpressAd onError=" + code + " ,message=" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                if (adList == null || adList.isEmpty()) {
                    return;
                }

                Ut.logI("loadTTNativeExpressAd adList.size=" + adList.size());
                // Refilled ads are not shown here; they wait for a later showAd.
                ttNativeExpressAds.addAll(adList);
            }
        });
    }

    /**
     * Example: with two queued ads, a refill starts, the previous ad is destroyed, and the head is
     * returned, leaving one. With an empty queue, it only starts a refill and returns null, so
     * that showAd call displays nothing.
     */
    private TTNativeExpressAd getTTNativeExpressAd() {
        if (ttNativeExpressAds.size() > 0) {
            if (ttNativeExpressAds.size() < 3)
                loadTTNativeExpressAd();

            if (curNativeExpressAd != null)
                curNativeExpressAd.destroy();

            curNativeExpressAd = ttNativeExpressAds.remove(0);

            return curNativeExpressAd;
        } else {
            loadTTNativeExpressAd();
        }
        return null;
    }

    /**
     * True while the queue has ads; after the last one is taken it stays false until a refill
     * lands.
     */
    @Override
    public boolean isReady() {
        //返回当前场景下是否加载成功
        return ttNativeExpressAds.size() > 0;
    }

    @Override
    public void entryAdScenario(String sceneId) {
    }

    @Override
    public void setVisibility(boolean visibility) {
        //实现控制广告显示和隐藏
        Ut.logI("feed view visibility=" + visibility);
        // Stored before the container check so show's load callback can apply it later.
        mVisibility = visibility;
        if (mContainer == null) return;

        if (visibility) {
            Ut.logI("feed view VISIBLE " + mContainer.getChildCount());
            mContainer.setVisibility(View.VISIBLE);
            // Rendering only into an empty container keeps repeated calls from stacking a second
            // frame. closeView empties it, so the next true shows a fresh ad.
            if (mContainer.getChildCount() == 0) {
                showAd();
            }
        } else {
            Ut.logI("feed view gone");
            closeView();
        }

    }

    /**
     * Stops and recycles the GIF before removing views. The fields are nulled, so repeated calls
     * skip the GIF work and only clear and hide the container again.
     */
    private void closeView() {
        if (mGifImageView != null) {
            mGifImageView.setVisibility(View.GONE);
            mGifImageView = null;
        }

        if (mGifDrawable != null) {
            mGifDrawable.stop();
            mGifDrawable.recycle();
            mGifDrawable = null;
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        //activity 销毁时关闭广告视图
        closeView();
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    /**
     * Builds the outer frame, takes the next queued ad, wires its callbacks and starts rendering;
     * the ad view is added only when rendering succeeds.
     */
    private void showAd() {

        if (mActivity == null || TextUtils.isEmpty(mPosId))
            return;

        // Frame size adds the margins back, e.g. 1044 + 36 = 1080 by 570 + 36 = 606,
        // bottom-aligned and centred across.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth + mMargin * 2, mHeight + mMargin * 2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = mBottomMargin;
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // This frame radius is fixed at 30 px and is separate from mCornerRadius, which applies
        // only to the GIF.
        gd.setCornerRadius(30);
        gd.setColor(Color.WHITE);

        final RelativeLayout layout = new RelativeLayout(mActivity);
        layout.setBackground(gd);
        // The frame goes in before an ad is taken, so it is removed again when the queue is empty.
        mContainer.addView(layout, lp);

        TTNativeExpressAd ttNativeExpressAd = getTTNativeExpressAd();
        if (ttNativeExpressAd == null) {
            mContainer.removeView(layout);
            return;
        }

        // 5 为视频模式
        if (ttNativeExpressAd.getImageMode() == 5) {
            ttNativeExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    Ut.logI("视频加载成功");
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    Ut.logI("视频播放错误：errorCode=" + errorCode + ",extraCode=" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    Ut.logI("视频开始播放");
                }

                @Override
                public void onVideoAdPaused() {
                    Ut.logI("视频暂停播放");
                }

                @Override
                public void onVideoAdContinuePlay() {
                    Ut.logI("视频继续播放");
                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoAdComplete() {
                    Ut.logI("视频播放完成");
                }

                @Override
                public void onClickRetry() {
                    Ut.logI("onClickRetry");
                }
            });
        }

        // Listeners are set before render() so the render callbacks below reach this code.
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Ut.logI("onAdClicked");
                // A click reports the click, clears the view and reports dismissal; no new ad
                // appears until setVisibility(true) is called again.
                if (mAdListener != null) mAdListener.onAdClick();

                closeView();
                if (mAdListener != null) mAdListener.onAdDismissed();
            }

            @Override
            public void onAdShow(View view, int type) {
                Ut.logI("onAdShow");
                if (mAdListener != null) mAdListener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Ut.logI("render fail:" + msg + ", code:" + code);
                isRender = false;
                // Removing the frame leaves the container empty, so a later setVisibility(true)
                // tries the next ad.
                mContainer.removeView(layout);
                if (mAdListener != null) mAdListener.onAdFailed(new HNAdError(code, msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                isRender = true;
                Ut.logI("tt feed view: " + view);
                Ut.logI("渲染成功 width=" + width + ", height=" + height);
                if (view != null) {
                    layout.setBackgroundColor(Color.WHITE);
                    view.setBackgroundColor(Color.WHITE);
                    try {
                        mGifImageView = new GifImageView(mActivity);
                        // Picks one of four backgrounds: e.g. random 0.5237 gives 523, and 523 % 4
                        // = 3, so bg3.gif is loaded from the app assets.
                        int bgIndex = (int) (Math.random() * 1000) % 4;
                        Ut.logI("banner math=" + bgIndex);
                        mGifDrawable = new GifDrawable(mActivity.getAssets().open("bbmrs_banner_bg_res/bg" + bgIndex + ".gif"));

                        mGifDrawable.setCornerRadius(mCornerRadius);//使用自定义圆弧角度
                        mGifImageView.setBackground(mGifDrawable);
                        layout.addView(mGifImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mGifDrawable.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Ut.logI("GifDrawable Exception=" + e.getMessage());
                    }

                    // The ad view is centred at mWidth by mHeight, leaving the mMargin border of
                    // GIF around it.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, mHeight);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layout.addView(view, lp);
                }
            }
        });
        //dislike设置
        bindDislike(ttNativeExpressAd);
        //在获取到广告后调用，开始渲染广告
        ttNativeExpressAd.render();
    }

    /**
     * 设置广告的不喜欢回调
     */
    private void bindDislike(TTNativeExpressAd ad) {

        // Choosing a dislike reason clears the view and reports dismissal; cancelling leaves the
        // ad on screen.
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Ut.logI("点击 position=" + position + ", value" + value);

                closeView();
                if (mAdListener != null) mAdListener.onAdDismissed();
            }

            @Override
            public void onCancel() {
                Ut.logI("点击取消");
            }
        });
    }


}
