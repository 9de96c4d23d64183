/*
 * Thin static wrappers over the default SharedPreferences; putBoolean uses apply, so the file is
 * written in the background while a read right after already sees the new value.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences: RateUsDialog writes "SetRateUs", ShareActivity reads it.
 */
public class PreferenceHelper {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
