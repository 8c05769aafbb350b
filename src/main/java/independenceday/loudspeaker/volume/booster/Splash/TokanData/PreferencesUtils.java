/*
 * One file named "Pref" holds every value, with no prefix on the keys. Each getInstance call
 * builds a new wrapper, but all wrappers read and write that same file. The wrapper uses the
 * application context, so it keeps no activity alive.
 */
package independenceday.loudspeaker.volume.booster.Splash.TokanData;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps strings in the app's "Pref" preferences.
 */
public class PreferencesUtils {
    private SharedPreferences sharedPreferences;

    private PreferencesUtils(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    /**
     * Returns "" for a key never set.
     */
    public String getPrefString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply writes to disk in the background, but a getPrefString that follows at once already
        // sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }
}
