/*
 * Receives device identifiers from the identifier SDK callback and stores them in IdentifyConfig's
 * static fields, which InitParams later reads. Values equal to RealNameManager.ZERO_UUID or
 * ZERO_MD5 are stored as null. The ids are also persisted to the "xcliq" preferences under keys
 * iap, cks and csdf. The finally block raises oaidFetchDone on every exit path, including a null
 * supplier or a thrown exception.
 */
package com.obnevia.realname;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import li.xue.verify.IdentifyConfig;
import li.xue.verify.Logger;

/**
 * 设备标识（OAID/VAID/AAID）的回调：记下并存入 "xcliq"，供下次 initSdk 读取。
 */
final class DeviceIdListener implements IIdentifierListener {
    private final RealNameManager manager;
    private final Context context;

    DeviceIdListener(RealNameManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        try {
            // A null supplier leaves previously saved ids untouched but still marks fetching as
            // done.
            if (supplier == null) {
                return;
            }
            IdentifyConfig.savedOaid = valid(supplier.getOAID());
            IdentifyConfig.savedVaid = valid(supplier.getVAID());
            IdentifyConfig.savedAaid = valid(supplier.getAAID());
            Logger.logDebug("oaid: " + IdentifyConfig.savedOaid);
            // apply writes in the background, so this callback does not wait for the disk.
            context.getSharedPreferences("xcliq", Context.MODE_PRIVATE).edit()
                    .putString("iap", IdentifyConfig.savedOaid)
                    .putString("cks", IdentifyConfig.savedVaid)
                    .putString("csdf", IdentifyConfig.savedAaid)
                    .apply();
        } finally {
            IdentifyConfig.oaidFetchDone = true;
        }
    }

    private static String valid(String id) {
        // Null and both placeholder constants all map to null, so only other ids are kept.
        if (id == null || RealNameManager.ZERO_UUID.equals(id) || RealNameManager.ZERO_MD5.equals(id)) {
            return null;
        }
        return id;
    }
}
