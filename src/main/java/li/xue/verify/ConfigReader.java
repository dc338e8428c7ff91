/*
 * Reads typed settings through readRaw, which calls PrefsReader.read, and converts the stored
 * string to char, double, float, int, long, String or boolean. readRaw calls PrefsReader only when
 * the context is non-null and both the file name and the key are non-empty; otherwise it returns
 * null. Each typed reader returns the caller's default when the raw value is null or when reading
 * or converting throws.
 */
package li.xue.verify;

import android.content.Context;
import android.text.TextUtils;

public class ConfigReader {

    public static char readChar(Context context, String fileName, String key, char defaultValue, int mode) {
        try {
            String value = readRaw(context, fileName, key, mode);
            // Only the first character is kept, so "yes" gives 'y'. An empty string makes
            // charAt(0) throw, and the catch turns that into the default.
            if(value != null) defaultValue = value.charAt(0);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static double readDouble(Context context, String fileName, String key, double defaultValue, int mode) {
        try {
            String value = readRaw(context, fileName, key, mode);
            if(value != null) defaultValue = Double.parseDouble(value);
        } catch(NumberFormatException e) {
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static float readFloat(Context context, String fileName, String key, float defaultValue, int mode) {
        try {
            String value = readRaw(context, fileName, key, mode);
            if(value != null) defaultValue = Float.parseFloat(value);
        } catch(NumberFormatException e) {
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static int readInt(Context context, String fileName, String key, int defaultValue, int mode) {
        try {
            String value = readRaw(context, fileName, key, mode);
            // parseInt accepts only whole numbers in int range, so "12.0" or "3000000000" fall
            // back to the default.
            if(value != null) defaultValue = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static long readLong(Context context, String fileName, String key, long defaultValue, int mode) {
        try {
            String value = readRaw(context, fileName, key, mode);
            if(value != null) defaultValue = Long.parseLong(value);
        } catch(NumberFormatException e) {
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * As a static synchronized method it locks on ConfigReader.class, so reads from different
     * threads reach PrefsReader one at a time.
     */
    private static synchronized String readRaw(Context context, String fileName, String name, int mode) {
        if(context != null && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(name)) {
            return PrefsReader.read(context, fileName, name, mode);
        }
        return null;
    }

    public static String readString(Context context, String fileName, String key, String defaultValue, int mode) {
        try {
            String value = readRaw(context, fileName, key, mode);
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean readBoolean(Context context, String fileName, String key, boolean defaultValue, int mode) {
        try {
            String value = readRaw(context, fileName, key, mode);
            if(value != null) {
                // The match is exact and case-sensitive: "TRUE" or "yes" gives false, not the
                // default.
                return "true".equals(value) || "1".equals(value);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }
}
