// Stand-in for Tray's AppPreferences: an app-wide key/value store kept in SharedPreferences,
// values stored as strings (as Tray does) and shared by every instance.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tray_app_preferences", Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        String value = prefs.getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean clear() {
        return prefs.edit().clear().commit();
    }
}
