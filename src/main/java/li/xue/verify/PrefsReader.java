package li.xue.verify;

import android.content.Context;

final class PrefsReader {
    /** 应用私有 SharedPreferences 中 fileName 里 name 的值，没有时为 null。 */
    static String read(Context context, String fileName, String name, int mode) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(name, null);
    }
}
