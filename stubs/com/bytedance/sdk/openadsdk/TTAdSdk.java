/*
 * Stand-in for the Pangle (bytedance openadsdk) ad SDK, whose service can't be reached here: init
 * fails on an empty appId; its answer is posted to the main Looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, final TTAdConfig config, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.appId == null || config.appId.isEmpty()) {
                    callback.fail(4000, "appId is empty");
                } else {
                    callback.success();
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
