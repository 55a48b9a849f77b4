package com.renratia.app.utillibrary.other;

import android.content.Context;

public class SharedPreferencesUtils {
    /**
     * Reads a string from the "main" preference file, the one com.torvatec.utils.SharedPreferencesUtil writes.
     */
    public static String getPrefString(Context context, String key, String def) {
        return context.getSharedPreferences("main", Context.MODE_PRIVATE).getString(key, def);
    }
}
