/*
 * Holds the constant strings that Entry uses: the platform name and version reported to the host,
 * the manifest meta-data keys for the app key and channel, the JSON keys read from the init
 * parameters, the name of the remote key-control switch, and the class name checked before
 * preInit. The version string also works as a switch, because Entry asks the key-control service
 * only when it ends in ".ml".
 */
package com.hn.union.umeng;

public class Config {
    public static final String PLATFORM_NAME = "umeng";
    public static final String PLATFORM_VER = "9.4.7";
    public static final String UMENG_APPKEY = "UMENG_APPKEY";
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    /**
     * Name of the switch that startInit asks the key-control service for; the boolean returned
     * under this name decides whether init runs.
     */
    public static final String UMENG_INIT_RATE = "enableUmeng";
    public static final String[] PLATFORM_PERMISSION = new String[]{};
    public static final String AD_MAIN_CLS_NOT_EXIST = "找不到jar主类...";

    /**
     * Looked up through the host class loader; if it is absent, onApplicationCreate fails with
     * code 112 and stops before any UMConfigure call.
     */
    public static final String CLS_NM = "com.umeng.commonsdk.UMConfigure";

    public static final String APP_KEY = "appKey";
    /**
     * Counts seconds, because Entry multiplies it by 1000 to get the handler delay in
     * milliseconds; 0 means init runs at once.
     */
    public static final String DELAY_INIT_M = "delayInitM";

    //初始化 事件配置
    public static final String IS_START_ACTIVATION = "isStartActivation";
    /**
     * Each of these keys is read as a boolean from the init parameters, and a missing key reads as
     * false, which leaves that trigger off.
     */
    public static final String IS_INTER_CLICKED_REPORT_ACTIVATION = "isInterClickedReportActivation";
    public static final String IS_CLICK_INTER_1_REPORT_ACTIVATION = "isClickInter1ReportActivation";
    public static final String IS_SHOW_INTER_1_REPORT_ACTIVATION = "isShowInter1ReportActivation";
    public static final String IS_SHOW_INTER_3_REPORT_ACTIVATION = "isShowInter3ReportActivation";
    public static final String IS_SHOW_INTER_6_REPORT_ACTIVATION = "isShowInter6ReportActivation";
    public static final String IS_SHOW_INTER_8_REPORT_ACTIVATION = "isShowInter8ReportActivation";
    public static final String IS_SHOW_INTER_10_REPORT_ACTIVATION = "isShowInter10ReportActivation";
    public static final String IS_SHOW_REWARD_VIDEO_1_REPORT_ACTIVATION = "isShowRewardVideo1ReportActivation";
    public static final String IS_CLICK_REWARD_VIDEO_1_REPORT_ACTIVATION = "isClickRewardVideo1ReportActivation";
    public static final String IS_DEBUG = "isDebug";
}
