/*
 * Stand-in for the MSA device-id SDK (miitmdid), which reads OAID/VAID/AAID from the phone maker's
 * service. Here the ids are derived from the device's ANDROID_ID (or one UUID for the process when
 * there is none) and handed to the listener at once.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    private static final String PROCESS_ID = UUID.randomUUID().toString();

    /**
     * Always answers true and 0; the real SDK can report failure.
     */
    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String device = androidId == null || androidId.isEmpty() ? PROCESS_ID : androidId;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id("OAID");
            }

            @Override
            public String getVAID() {
                return id("VAID");
            }

            @Override
            public String getAAID() {
                return id("AAID");
            }

            private String id(String kind) {
                return UUID.nameUUIDFromBytes((kind + ":" + device).getBytes(StandardCharsets.UTF_8)).toString();
            }
        });
        return 0;
    }
}
