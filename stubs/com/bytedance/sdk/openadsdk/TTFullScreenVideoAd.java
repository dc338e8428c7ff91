/*
 * Stand-in for the Pangle (bytedance openadsdk) ad SDK, whose service can't be reached here: a
 * full-screen video: shown, then played to the end and closed, on the main Looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoComplete();
                        listener.onAdClose();
                    }
                });
            }
        });
    }
}
