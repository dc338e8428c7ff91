/*
 * Stand-in for the Pangle (bytedance openadsdk) ad SDK, whose service can't be reached here: a
 * template ad. render answers with a plain View of the slot's size, which reports clicks; a feed ad
 * then reports onAdShow; an interaction ad is shown, then dismissed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private View view;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /** 3: a large image; 5 would be a video. */
    public int getImageMode() {
        return 3;
    }

    /**
     * The video listener is dropped, so no video callback ever fires, unlike Pangle, which reports
     * video events for video ads.
     */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The dislike callback is dropped and no dislike dialog exists, unlike Pangle, which shows one
     * and reports the choice.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                float density = context.getResources().getDisplayMetrics().density;
                // A blank View of the slot size stands in for the ad, unlike Pangle, whose render
                // builds the ad's content.
                view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.width * density), (int) (slot.height * density)));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, 1);
                    }
                });
                listener.onRenderSuccess(view, slot.width, slot.height);
                if (!(listener instanceof AdInteractionListener)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdShow(view, 1);
                        }
                    });
                }
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, 1);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((AdInteractionListener) listener).onAdDismiss();
                    }
                });
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
