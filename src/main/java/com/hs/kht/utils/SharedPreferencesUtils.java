package com.hs.kht.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hs.kht.Constant;

/**
 * The app's one preferences file (Constant.AppSign), opened through the application context.
 * Absent keys read as "".
 */
public class SharedPreferencesUtils {

    private SharedPreferences mSharedPreferences;

    private SharedPreferencesUtils(Context context) {
        // The application context keeps the singleton from holding an Activity. MODE_PRIVATE keeps
        // the file to this app.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(Constant.AppSign, Context.MODE_PRIVATE);
    }

    private static SharedPreferencesUtils mSharedPreferencesUtils;

    /**
     * The context is used only on the first call, and only for its application context.
     */
    public static SharedPreferencesUtils instance(Context context) {
        // Checked twice so that only the first caller builds the instance; later callers skip the
        // lock.
        if (mSharedPreferencesUtils == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (mSharedPreferencesUtils == null)
                    mSharedPreferencesUtils = new SharedPreferencesUtils(context);
            }
        }
        return mSharedPreferencesUtils;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return mSharedPreferences.getString(key, def);
    }

    public void setString(String key, String value) {
        // apply() writes to disk in the background, but getString sees the new value at once.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Wipes every stored preference.
     */
    public void clear() {
        mSharedPreferences.edit().clear().apply();
    }
}
