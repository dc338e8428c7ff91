/*
 * Connects the Umeng analytics SDK to the host's BaseEntry lifecycle in two stages.
 * onApplicationCreate checks that the SDK class is present, resolves the app key (init parameters
 * first, then manifest meta-data) and the channel, loads the trigger flags and delay, calls
 * preInit and reports success or failure to mInitListener. Full init is then requested through
 * startInit, either from onActivityCreate or from the static ad-event hooks when a counter matches
 * a configured trigger; the hooks do nothing until preInit has succeeded. startInit may first ask
 * the key-control service, then runs init at once or after delayInitM seconds on the main looper,
 * and init runs the SDK init once and stores the OAID when Umeng delivers it.
 */
package com.hn.union.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.hnu.spg.intface.IHNKeyControlResultListener;
import com.hn.union.hnu.spg.tool.KeyControlTool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Entry extends BaseEntry {
    /**
     * Both are set by onApplicationCreate; init refuses to run while either one is empty.
     */
    static String appKey;
    static String channelId;
    public static Context appContext;
    /**
     * The ad hooks increment these counters and nothing resets them, so each "first" or "Nth"
     * trigger can match at most once per process.
     */
    public static int interClickNum;
    public static int interShowNum;
    public static int rewardVideoClickNum;
    public static int rewardVideoShowNum;

    /**
     * Trigger flags copied from the init parameters; each one is false when its key is absent.
     */
    private static boolean isStartActivation;
    private static boolean isInterClickedReportActivation;
    private static boolean isClickInter1ReportActivation;
    private static boolean isShowInter1ReportActivation;
    private static boolean isShowInter3ReportActivation;
    private static boolean isShowInter6ReportActivation;
    private static boolean isShowInter8ReportActivation;
    private static boolean isShowInter10ReportActivation;
    private static boolean isShowRewardVideo1ReportActivation;
    private static boolean isClickRewardVideo1ReportActivation;
    private static int delayInitM;
    static boolean isDebug;
    /**
     * True while a key-control request is pending, so startInit does not send a second request
     * before the first one answers.
     */
    static boolean isRequestKeyControl;
    /**
     * Set only after preInit has been called; until then the ad hooks return at once.
     */
    private static boolean isSuccess;
    static boolean isInit;
    /**
     * Filled in by the asynchronous OAID callback in init; it stays null until Umeng delivers a
     * value.
     */
    public static String OAID;

    public static String getOaid() {
        return OAID;
    }

    public Entry() {
        sdkNm = Config.PLATFORM_NAME;
        sdkVer = Config.PLATFORM_VER;
        sdkPermission = Config.PLATFORM_PERMISSION;
    }

    @Override
    public void onApplicationCreate() {
        // Kept in a static field so that the static init and startInit can reach a context later
        // without an instance.
        appContext = mContext;
        Class<?> cls = Ut.getCls(mContext.getClassLoader(), Config.CLS_NM);
        if (cls == null) {
            if (mInitListener != null) {
                mInitListener.onFail(new HNAdError(112, Config.AD_MAIN_CLS_NOT_EXIST));
            }
            return;
        }
        // optString returns an empty string for a missing key, so the empty check below falls
        // through to the manifest meta-data.
        appKey = mInitParams.optString(Config.APP_KEY);
        if (Ut.isStringEmpty(appKey)) {
            appKey = getAppMetaData(mContext, Config.UMENG_APPKEY);
        }
        if (Ut.isStringEmpty(appKey)) {
            if (mInitListener != null) {
                mInitListener.onFail(new HNAdError(111, "appKey is null!!"));
            }
            return;
        }
        // The channel comes only from manifest meta-data; when it is empty, "ec_default" is used
        // so that init's non-empty check still passes.
        channelId = getAppMetaData(mContext, Config.UMENG_CHANNEL);
        if (Ut.isStringEmpty(channelId)) {
            Ut.logI("channelId is null!!");
            channelId = "ec_default";
        }
        isStartActivation = mInitParams.optBoolean(Config.IS_START_ACTIVATION);
        isInterClickedReportActivation = mInitParams.optBoolean(Config.IS_INTER_CLICKED_REPORT_ACTIVATION);
        isClickInter1ReportActivation = mInitParams.optBoolean(Config.IS_CLICK_INTER_1_REPORT_ACTIVATION);
        isShowInter1ReportActivation = mInitParams.optBoolean(Config.IS_SHOW_INTER_1_REPORT_ACTIVATION);
        isShowInter3ReportActivation = mInitParams.optBoolean(Config.IS_SHOW_INTER_3_REPORT_ACTIVATION);
        isShowInter6ReportActivation = mInitParams.optBoolean(Config.IS_SHOW_INTER_6_REPORT_ACTIVATION);
        isShowInter8ReportActivation = mInitParams.optBoolean(Config.IS_SHOW_INTER_8_REPORT_ACTIVATION);
        isShowInter10ReportActivation = mInitParams.optBoolean(Config.IS_SHOW_INTER_10_REPORT_ACTIVATION);
        isShowRewardVideo1ReportActivation = mInitParams.optBoolean(Config.IS_SHOW_REWARD_VIDEO_1_REPORT_ACTIVATION);
        isClickRewardVideo1ReportActivation = mInitParams.optBoolean(Config.IS_CLICK_REWARD_VIDEO_1_REPORT_ACTIVATION);
        delayInitM = mInitParams.optInt(Config.DELAY_INIT_M);
        isDebug = mInitParams.optBoolean(Config.IS_DEBUG, false);
        Ut.logI("Umeng appKey:" + appKey + ",  channelId:" + channelId + ",  isDebug:" + isDebug);
        Ut.logI("Umeng delayInitM=" + delayInitM);

        Ut.logI("Umeng preInit..");
        if (isDebug) {
            UMConfigure.setLogEnabled(true);
        }
        // Only preInit is called here, and full init waits for startInit. Setting isSuccess
        // afterwards is what enables the ad hooks.
        UMConfigure.preInit(mContext, appKey, channelId);

        isSuccess = true;
        if (mInitListener != null) mInitListener.onSuccess();
    }

    /**
     * Runs the full Umeng init at most once. It needs appKey and channelId from
     * onApplicationCreate. If it is called before they are set, it only logs and returns without
     * setting isInit, so a later call can still succeed.
     */
    public static void init() {
        Ut.logI("Umeng Init start.");
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(channelId)) {
            if (isInit == true) {
                return;
            }
            // The flag is set before the SDK calls, so any repeated call returns at the check
            // above.
            isInit = true;
            // The policy grant is submitted as true immediately before UMConfigure.init, in the
            // same call.
            UMConfigure.submitPolicyGrantResult(appContext, true);

            Ut.logI("Umeng Init now..");
            /*
             * 正式初始化
             */
            UMConfigure.init(appContext, appKey, channelId, UMConfigure.DEVICE_TYPE_PHONE, null);
            // UMConfigure.getOaid 用于获取初始化成功时异步获取的 OAID 值，可以直接调用。
            UMConfigure.getOaid(appContext, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    // This runs whenever the SDK calls back, so readers of OAID or getOaid may see
                    // null before then.
                    OAID = oaid;
                    Ut.logI("Umeng oaid=" + oaid);
                }
            });
        }
    }

    @Override
    public void onApplicationConfigurationChanged(Context context, Configuration newConfig) {
    }

    @Override
    public void onApplicationTerminate(Context context) {
    }

    @Override
    public void onApplicationLowMemory(Context context) {
    }

    /**
     * Returns a manifest meta-data value as text; non-string values such as numbers are converted
     * by string concatenation. A null key, a missing entry, or any exception (including a missing
     * metaData bundle) yields null.
     */
    public String getAppMetaData(Context ctx, String key) {
        if (key == null) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Object data = applicationInfo.metaData.get(key);
            if (data != null) {
                resultData = data + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }

    @Override
    public void onActivityCreate(final Activity activity) {
        // For a version ending in ".ml", activity creation starts init only when isStartActivation
        // is set. Otherwise every activity creation calls startInit, which returns at once after
        // init has run.
        if (Config.PLATFORM_VER.endsWith(".ml")) {
            if (isStartActivation) startInit();
        } else {
            startInit();
        }
    }

    public static void onInterstitialClick() {
        if (isSuccess == false) {
            return;
        }
        // Every click calls startInit when isInterClickedReportActivation is set, and the first
        // click also checks its own flag. Duplicate calls return early inside startInit.
        interClickNum++;
        if (isInterClickedReportActivation) startInit();
        if (interClickNum == 1) {
            if (isClickInter1ReportActivation) startInit();
        }
    }

    public static void onInterstitialShow() {
        if (isSuccess == false) {
            return;
        }
        interShowNum++;
        // The thresholds are exact matches. For example, with only isShowInter3ReportActivation
        // set, the third show (interShowNum 3) starts init, and later shows do nothing for that
        // flag.
        if (interShowNum == 1) {
            if (isShowInter1ReportActivation) startInit();
        }
        if (interShowNum == 3) {
            if (isShowInter3ReportActivation) startInit();
        }
        if (interShowNum == 6) {
            if (isShowInter6ReportActivation) startInit();
        }
        if (interShowNum == 8) {
            if (isShowInter8ReportActivation) startInit();
        }
        if (interShowNum == 10) {
            if (isShowInter10ReportActivation) startInit();
        }
    }

    public static void onRewardVideoClick() {
        if (isSuccess == false) return;
        // Only the first click can trigger here; the counter keeps growing afterwards but is never
        // compared again.
        rewardVideoClickNum++;
        if (rewardVideoClickNum == 1) {
            if (isClickRewardVideo1ReportActivation) startInit();
        }
    }

    public static void onRewardVideoShow() {
        if (isSuccess == false) return;
        // Only the first show can trigger here, the same way as the reward video click hook.
        rewardVideoShowNum++;
        if (rewardVideoShowNum == 1) {
            if (isShowRewardVideo1ReportActivation) startInit();
        }
    }

    public static void startInit() {
        // These two guards turn repeated calls into no-ops once init has run or while a
        // key-control request is still outstanding.
        if (isInit == true) return;
        if (isRequestKeyControl == true) return;
        // Only versions ending in ".ml" ask the remote switch; with the current version string,
        // the else branch below runs directly.
        if (Config.PLATFORM_VER.endsWith(".ml")) {
            isRequestKeyControl = true;
            ArrayList<String> rpList = new ArrayList<>();//键控开关列表
            rpList.add(Config.UMENG_INIT_RATE);
            Map<String, Object> rpMap = new HashMap<>();
            // Dots become @ in the sdkId, so "umeng" and "9.4.7" are sent as umeng_9@4@7.
            rpMap.put("sdkId", Config.PLATFORM_NAME + "_" + Config.PLATFORM_VER.replaceAll("\\.", "@"));
            KeyControlTool.keyControl(appContext, rpList, rpMap, new IHNKeyControlResultListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    Ut.logI(Config.PLATFORM_NAME + " keyControl onSuccess data=" + jsonObject);
                    // A missing switch reads as false, which means no init. isRequestKeyControl is
                    // still cleared afterwards, so a later trigger can ask again.
                    boolean rate = jsonObject.optBoolean(Config.UMENG_INIT_RATE);
                    if (rate) {
                        if (delayInitM == 0) {
                            init();
                        } else {
                            // delayInitM times 1000 gives milliseconds, so 3 becomes 3000 ms.
                            // Posting to the main looper makes init run on the UI thread.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    init();
                                }
                            }, delayInitM * 1000);
                        }
                    } else {
                        Ut.logI(Config.PLATFORM_NAME + " no init");
                    }
                    isRequestKeyControl = false;
                }

                @Override
                public void onFailure(String msg) {
                    Ut.logI(Config.PLATFORM_NAME + " keyControl onFailure msg=" + msg);
                    // On failure, init still goes ahead with the same delay rules, so an
                    // unreachable key-control service does not stop initialization.
                    isRequestKeyControl = false;
                    if (delayInitM == 0) {
                        init();
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                init();
                            }
                        }, delayInitM * 1000);
                    }
                }
            });
        } else {
            if (delayInitM == 0) {
                init();
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init();
                    }
                }, delayInitM * 1000);
            }
        }
    }


    @Override
    public void onDestroy(Activity activity) {
        // Called for every destroyed host activity, not only for the last one.
        MobclickAgent.onKillProcess(activity);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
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
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

}
