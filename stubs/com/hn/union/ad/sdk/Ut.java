/*
 * Stand-in for the HN union SDK (the maker's closed SDK): its utilities, as the plug-ins call them.
 */
package com.hn.union.ad.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class Ut {
    public static Class<?> getCls(ClassLoader loader, String name) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean isStringEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static void logI(String msg) {
        Log.i("HNUnion", msg);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isScreenOriatationLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
