/*
 * Strings in the private "config" preferences: apply updates memory at once, so getInfo right
 * after putInfo sees the value; a missing key reads as "". The two methods take their arguments in
 * opposite orders.
 */
package com.cyberia.test.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharepreferenceUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putInfo(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getInfo(String key, Context context) {
        return preferences(context).getString(key, "");
    }
}
