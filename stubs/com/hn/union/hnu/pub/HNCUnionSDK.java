/*
 * Stand-in for the HN union SDK (the maker's closed SDK): its entry point. It reads the union config
 * asset, creates the listed plug-ins' Entry classes and hands them every lifecycle call; events go to
 * Umeng's MobclickAgent. Sign-in answers a guest; billing answers unpaid unless a test's own call to
 * setTestPaid says otherwise; the maker's order and subscription services answer that there is nothing.
 */
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class HNCUnionSDK {
    public static final String CONFIG_ASSET = "hn_union_config.json";
    private static JSONObject config;
    private static List<BaseEntry> entries;
    private static boolean testPaid;
    private static final String PROCESS_ID = UUID.randomUUID().toString();

    /** The union config asset, read once. */
    public static synchronized JSONObject config(Context context) {
        if (config == null) {
            try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
                config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                Ut.logI("union config unreadable: " + e);
                config = new JSONObject();
            }
        }
        return config;
    }

    public static void onMainActivityCreate(Activity activity) {
        if (entries == null) {
            entries = new ArrayList<>();
            JSONObject plugins = config(activity).optJSONObject("plugins");
            for (Iterator<String> names = plugins == null ? null : plugins.keys(); names != null && names.hasNext(); ) {
                final String name = names.next();
                try {
                    BaseEntry entry = (BaseEntry) Class.forName("com.hn.union." + name + ".Entry")
                            .getDeclaredConstructor().newInstance();
                    entry.mContext = activity.getApplicationContext();
                    entry.mInitParams = plugins.optJSONObject(name);
                    entry.mInitListener = new BaseEntry.InitListener() {
                        @Override
                        public void onSuccess() {
                            Ut.logI(name + " init success");
                        }

                        @Override
                        public void onFail(HNAdError error) {
                            Ut.logI(name + " init failed: " + error);
                        }
                    };
                    entry.onApplicationCreate();
                    entries.add(entry);
                } catch (ReflectiveOperationException e) {
                    Ut.logI("plug-in " + name + " not found: " + e);
                }
            }
        }
        for (BaseEntry entry : entries) {
            entry.onActivityCreate(activity);
        }
    }

    private static List<BaseEntry> entries() {
        return entries == null ? new ArrayList<BaseEntry>() : entries;
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        JSONObject custom = config(activity).optJSONObject("customData");
        if (custom != null) {
            listener.onSuccess(custom.toString());
        } else {
            listener.onFail("no custom data in " + CONFIG_ASSET);
        }
    }

    /** Sign-in stand-in: a guest whose id comes from the device. */
    public static void login(Activity activity, IHNELoginResultListener listener) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onSuccess(new UserInfo("guest_" + (id == null ? PROCESS_ID : id), "游客"));
    }

    /** Only a test's own call may make pay succeed. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** Billing stand-in: unpaid, unless a test set it paid. */
    public static void pay(Activity activity, PayInfo payInfo, IHNEPayResultListener listener) {
        if (testPaid) {
            listener.onSuccess(new PaymentResultInfo(payInfo.getCpOrderId(), payInfo.getPayCode()));
        } else {
            listener.onFailure("unpaid: " + payInfo.getPayCode() + " (order " + payInfo.getCpOrderId() + ")");
        }
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        listener.onFailure("no missing orders");
    }

    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener listener) {
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener listener) {
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void quit(Activity activity, final IHNQuitResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void jumpSpecialArea(Activity activity) {
        Ut.logI("jumpSpecialArea: no special area here");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, Object> data) {
        Ut.logI("reportUserGameInfoData: " + data);
    }

    public static void onEvent(Activity activity, String eventId) {
        MobclickAgent.onEvent(activity, eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(activity, eventId, map);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, Object> map, int du) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            values.put(e.getKey(), String.valueOf(e.getValue()));
        }
        MobclickAgent.onEventValue(activity, eventId, values, du);
    }

    public static void onStart(Activity activity) {
        for (BaseEntry entry : entries()) entry.onStart(activity);
    }

    public static void onRestart(Activity activity) {
        for (BaseEntry entry : entries()) entry.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        for (BaseEntry entry : entries()) entry.onResume(activity);
    }

    public static void onPause(Activity activity) {
        for (BaseEntry entry : entries()) entry.onPause(activity);
    }

    public static void onStop(Activity activity) {
        for (BaseEntry entry : entries()) entry.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        for (BaseEntry entry : entries()) entry.onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (BaseEntry entry : entries()) entry.onNewIntent(activity, intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (BaseEntry entry : entries()) entry.onConfigurationChanged(activity, newConfig);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseEntry entry : entries()) entry.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (BaseEntry entry : entries()) entry.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
