/*
 * Process-wide mutable state for real-name verification, shared through static fields.
 * IdentifyConfig inherits these static fields, so reads and writes through either class name use
 * the same storage.
 */
package li.xue.verify;

import android.app.Activity;
import android.content.Context;

/**
 * 实名认证模块的全局配置与状态。
 */
public class BbIdentifyConfig {
    /**
     * Debug output is on unless changed at runtime.
     */
    public static boolean debugEnabled = true;
    public static Activity activity;
    public static Context context;
    public static String appId;
    public static boolean canShow = true;
    public static boolean verified;
    public static boolean showPending;
    public static boolean configLoaded;
    public static boolean identifyRequired;
    /** 刷新间隔（秒） */
    public static int refreshInterval = 60;
    public static int serverFlag;
    public static int verifyValue;
    public static String savedOaid;
    public static String savedVaid;
    public static String savedAaid;
    /**
     * Set by DeviceIdListener on every exit from its callback, even when no ids were obtained.
     */
    public static boolean oaidFetchDone;
    /** 认证服务地址，init / refresh / verify 接在其后 */
    public static String serverUrl = "https://identify.example/api/";
}
