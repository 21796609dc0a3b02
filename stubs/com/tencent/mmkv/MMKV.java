package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the MMKV library, whose AAR and native code can't be had here: the store calls
 * that the app makes, handed on to the app's SharedPreferences, so values persist.
 */
public class MMKV {
    private static SharedPreferences preferences;

    public static String initialize(Context context) {
        preferences = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
        return context.getFilesDir().getPath();
    }

    public static MMKV defaultMMKV() {
        return new MMKV();
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    // the string under key, or null
    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public void encode(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public MMKV putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
