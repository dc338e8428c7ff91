/*
 * Stand-in for the Pangle (bytedance openadsdk) ad SDK, whose service can't be reached here: the
 * ad manager.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
