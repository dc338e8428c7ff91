/*
 * Stand-in for the Pangle (bytedance openadsdk) ad SDK, whose service can't be reached here: the
 * dislike callback (no dislike dialog is shown here).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
