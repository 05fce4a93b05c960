/*
 * Base class that gives subclasses typed getters and setters on a private SharedPreferences file
 * chosen by name. Each setter stores one key and saves it with apply.
 */
package com.meldatia.meldatia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写基类
 */
public class CommonPreferences {
    private SharedPreferences sp;

    public CommonPreferences(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key is absent. A key stored as another type makes the typed getter
     * throw ClassCastException.
     */
    protected String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    protected int getValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    protected boolean getValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    protected void setValue(String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    protected void setValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    protected void setValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
