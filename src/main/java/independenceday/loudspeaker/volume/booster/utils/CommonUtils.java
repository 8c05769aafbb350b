package independenceday.loudspeaker.volume.booster.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import independenceday.loudspeaker.volume.booster.models.SettingModel;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.model.MyMusic;

import java.util.List;
import java.util.Locale;

public class CommonUtils {

    /**
     * The setting saved under key, or null when it was never saved or was saved as null.
     */
    public static SettingModel getSetting(Context context, String key) {
        String json = context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, SettingModel.class);
    }

    /**
     * Saves the setting as JSON under key; null removes it.
     */
    public static void saveSettings(Context context, String key, SettingModel settingModel) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit();
        if (settingModel == null) {
            editor.remove(key);
        } else {
            editor.putString(key, new Gson().toJson(settingModel));
        }
        editor.apply();
    }

    /**
     * Index of the song with the same file in the list, or -1.
     */
    public static int getIndexSong(MyMusic myMusic, List<MyMusic> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getData().equals(myMusic.getData())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Milliseconds as minutes and seconds, for example 215900 gives "3:35".
     */
    public static String converstTime(long ms) {
        return String.format(Locale.US, "%d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
