/*
 * Keeps one process-wide default SharedPreferences and wraps typed reads and synchronous writes on
 * it. init must run first, because every other method dereferences preferences and throws a
 * NullPointerException before that.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefs
{
    public static SharedPreferences preferences;

    public static void init(Context context)
    {
        // Only the first call stores a preferences object; later calls keep it, even when they
        // pass another context.
        if (preferences == null)
        {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public static void putString(String key, String value)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes to disk on the calling thread, and its boolean result is ignored, so a
        // failed write goes unreported.
        editor.commit();
    }

    public static String getString(String key, String defaultValue)
    {
        return preferences.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue)
    {
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue)
    {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
