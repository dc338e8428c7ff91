/*
 * Registers this ad platform with the host framework and starts the ad SDK once, on demand.
 * onApplicationCreate checks that the SDK main class can be loaded, then reads appId and isDebug
 * from the inherited init parameters into static fields and reports the outcome through the
 * inherited init listener. adInit later builds the SDK config from those static fields, so
 * onApplicationCreate must have succeeded first. The isIniting and isInit flags make every adInit
 * caller share a single SDK start-up. The lifecycle hooks here are empty.
 */
package com.hn.union.toutiaoad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;

import java.util.HashSet;

public class Entry extends BaseEntry {
    public static String appId;
    public static boolean isDebug;

    /**
     * Each Feed adds itself in show; because this is a set, a Feed shown several times is held
     * once.
     */
    public static HashSet<Feed> adFeeds = new HashSet<>();
    public static Banner adBanner;

    /**
     * Fills the inherited descriptor fields that identify this platform; the permission list comes
     * from Config.
     */
    public Entry() {
        sdkNm = "toutiaoad";
        sdkVer = "4.8.0.3";
        sdkPermission = Config.PLATFORM_PERMISSION;
    }

    @Override
    public void onApplicationCreate() {
        Class cls = Ut.getCls(mContext.getClassLoader(), "com.bytedance.sdk.openadsdk.TTAdSdk");
        // A null lookup result ends init with code 112 before any parameter is read.
        if (cls == null) {
            if (mInitListener != null) mInitListener.onFail(new HNAdError(112, "找不到jar主类..."));
            return;
        }

        appId = mInitParams.optString("appId");
        Ut.logI("tt appId: " + appId);

        // An empty appId ends init with code 111; a kept appId stays static so adInit can pass it
        // to the SDK config.
        if (Ut.isStringEmpty(appId)) {
            if (mInitListener != null) mInitListener.onFail(new HNAdError(111, "appid is null!!"));
            return;
        }

        // Defaults to false when the key is absent.
        isDebug = mInitParams.optBoolean("isDebug", false);
        Ut.logI("tt isDebug: " + isDebug);

        if (mInitListener != null) mInitListener.onSuccess();
    }

    @Override
    public void onApplicationTerminate(Context context) {

    }

    @Override
    public void onApplicationConfigurationChanged(Context context, Configuration configuration) {

    }

    @Override
    public void onApplicationLowMemory(Context context) {

    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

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
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Shared by all adInit callers: isIniting is true while an SDK start is pending, isInit once
     * one has succeeded. A failed start clears both, so the next call tries again.
     */
    private static boolean isIniting;
    private static boolean isInit;

    public interface IAdInitListener {
        void onFailed(String msg);

        void onSuccess();
    }

    /**
     * Once started, success is posted to the UI thread without a second init. While a start is
     * pending, a caller gets onFailed at once on its own thread instead of waiting. So a second
     * Feed shown during start-up loads nothing.
     */
    public static void adInit(final Activity activity, final IAdInitListener listener) {
        if (isInit) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != listener) {
                        listener.onSuccess();
                    }
                }
            });
            return;
        }
        if (isIniting) {
            if (null != listener) {
                listener.onFailed("正在初始化中。");
            }
            return;
        }

        isIniting = true;

        // Reads the static appId and isDebug that onApplicationCreate stored; both are null or
        // false if it never ran.
        TTAdConfig config = new TTAdConfig.Builder().appId(appId).appName(Ut.getAppName(activity)).debug(isDebug).build();
        TTAdSdk.init(activity.getApplicationContext(), config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Ut.logI("toutiao init success");
                isIniting = false;
                isInit = true;

                // Both SDK callbacks post to the UI thread before notifying the listener, because
                // callers go on to create views there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onSuccess();
                        }
                    }
                });

            }

            @Override
            public void fail(int code, final String msg) {
                Ut.logI("mi init failed : " + msg);
                // Resetting both flags lets a later adInit start the SDK again.
                isIniting = false;
                isInit = false;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onFailed("toutiao init failed : " + msg);
                        }
                    }
                });
            }
        });
    }
}
