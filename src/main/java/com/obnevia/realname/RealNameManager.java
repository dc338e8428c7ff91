/*
 * A singleton that keeps real-name verification state in IdentifyConfig and schedules work through
 * a handler on the main looper. initSdk registers lifecycle callbacks and loads saved device ids;
 * when no OAID is saved, it tries to start the MdidSdkHelper lookup and marks the fetch done on
 * any early exit. bindContext stores the context, app id and activity and queues an init message,
 * while verifyUser stores the listener and queues a verify message 5 seconds later. showDialog and
 * dismissDialog manage a single non-cancelable notice whose confirm button goes to
 * NoticeExitClickListener.
 */
package com.obnevia.realname;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.obnevia.api.IdentifyListener;
import com.obnevia.bb.dialog.SweetAlertDialog;

import li.xue.verify.IdentifyConfig;
import li.xue.verify.ConfigReader;
import li.xue.verify.Logger;

public class RealNameManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static RealNameManager instance;
    static final String ZERO_UUID = "00000000-0000-0000-0000-000000000000";
    static final String ZERO_MD5 = "00000000000000000000000000000000";
    public IdentifyListener listener;
    private SweetAlertDialog dialog;
    /**
     * Delay in milliseconds between verifyUser and delivery of the verify message.
     */
    private final int timeoutMs = 5000;
    private final int msgVerify = 1;
    private final int msgInit = 2;
    private final int msgRetry = 3;
    private final int msgDismiss = 4;
    /**
     * Bound to the main looper, so queued messages are handled on the UI thread whichever thread
     * sends them.
     */
    Handler handler = new RealNameHandler(this, Looper.getMainLooper());

    private RealNameManager() {

    }

    public static RealNameManager getInstance() {
        if (instance == null) {
            instance = new RealNameManager();
        }
        return instance;
    }

    /**
     * Returns while a dialog is already showing, so repeated calls do not stack notices. It builds
     * the dialog on IdentifyConfig.context, which bindContext sets.
     */
    final void showDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new SweetAlertDialog(IdentifyConfig.context, 1);
        dialog.setTitleText("防沉迷提示");
        dialog.setContentText("防沉迷系统需要校验信息，请开启网络后重启游戏！");
        // Neither a touch outside nor the back button closes it; only the confirm button leaves
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setConfirmText("退出游戏");
        dialog.setConfirmClickListener(new NoticeExitClickListener(this));
        dialog.show();
    }

    final void dismissDialog() {
        try {
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally also runs on the early return above, so a dialog that is not showing is
            // dropped too and the next showDialog builds a new one.
            dialog = null;
        }

    }

    public void initSdk(Context context) {
        Logger.logDebug("onCreateApplication...." + (context instanceof Application));
        if (context instanceof Application) {
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // Only a saved OAID ends the lookup early; the other two ids are loaded but do not affect
        // that check.
        IdentifyConfig.savedOaid = ConfigReader.readString(context, "xcliq", "iap", null, 1);
        IdentifyConfig.savedVaid = ConfigReader.readString(context, "xcliq", "cks", null, 1);
        IdentifyConfig.savedAaid = ConfigReader.readString(context, "xcliq", "csdf", null, 1);
        if (!TextUtils.isEmpty(IdentifyConfig.savedOaid)) {
            IdentifyConfig.oaidFetchDone = true;
            return;
        }

        // Each early exit below sets oaidFetchDone, the same flag that is set when a saved OAID
        // exists.
        try {
            Class clazz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            if (clazz == null) {
                Logger.logDebug("没有发现com.bun.miitmdid.core.MdidSdkHelper这个类");
                IdentifyConfig.oaidFetchDone = true;
                return;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            IdentifyConfig.oaidFetchDone = true;
            return;
        }

        try {
            // A missing native library ends the lookup here, because the UnsatisfiedLinkError is
            // caught instead of crashing.
            System.loadLibrary("secsdk");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            IdentifyConfig.oaidFetchDone = true;
            return;
        }

        // The result comes back through DeviceIdListener; the return code is only logged.
        int ret = MdidSdkHelper.InitSdk(context, true, new DeviceIdListener(this, context));
        Log.d(this.getClass().getSimpleName(), "return value: " + ret);
    }

    public void bindContext(Context context, String appId) {
        Logger.logDebug("initActivity...." + appId);
        if (context == null) {
            Logger.logDebug("context is null!");
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            Logger.logDebug("appId is invalid!");
            return;
        }

        // Stored only after both checks pass; a null context or an empty appId keeps the earlier
        // values and sends no init message.
        IdentifyConfig.context = context;
        IdentifyConfig.appId = appId;
        if (context instanceof Activity) {
            IdentifyConfig.activity = (Activity) context;
        }

        handler.sendEmptyMessage(msgInit);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (dialog != null && dialog.isShowing()) {
            // TODO 认证过程中，如何优化旋转屏幕的交互体验
            dialog.dismiss();
            dialog.show();
        }
    }

    public void verifyUser(IdentifyListener listener) {
        Logger.logDebug("doVerifiedUser...." + listener);
        if (listener == null) {
            Logger.logDebug("listener is null!");
            return;
        }

        this.listener = listener;
        // The message is not sent at once but arrives 5000 ms later; a second call before then
        // queues another message and replaces the listener.
        handler.sendEmptyMessageDelayed(msgVerify, timeoutMs);
    }

    public void clearActivity() {
        // The context and the verified flag are left untouched, so a later bindContext has to set
        // the app id again.
        IdentifyConfig.appId = null;
        IdentifyConfig.activity = null;
    }

    public void markVerified() {
        IdentifyConfig.verified = true;
    }

    /**
     * The field initializer runs during construction, so the callbacks exist before initSdk
     * registers them.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new DismissOnDestroyCallbacks(this);
}
