/*
 * Process-wide store for app settings as strings, ints and booleans in one private
 * SharedPreferences file. getInstance returns a lazily built singleton, though the instance holds
 * no state. Every put and get resolves the preferences through sp() on the application context.
 * Writes are committed with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * Key/value settings of the app, kept in one SharedPreferences file of the application context.
 * The preferences are looked up on each call (the framework caches them), so a new application
 * instance is always served from its own context.
 */
public final class SpUtils {
    private static final String PREFS_NAME = "nicenite_prefs";
    private static volatile SpUtils instance;

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // object, and the second check under the lock stops two racing threads from each creating
        // one.
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences sp() {
        // The file name and MODE_PRIVATE are fixed here. Renaming PREFS_NAME would point every
        // read at a new, empty file, so stored values would come back as the defaults.
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after this put already returns the new value.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns "" when the key is missing.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        // A key stored under another type, such as an int, makes the SharedPreferences getter
        // throw rather than return defValue.
        return sp().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
