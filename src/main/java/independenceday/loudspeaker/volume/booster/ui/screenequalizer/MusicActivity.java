/*
 * Base activity that loads a saved custom equalizer model, can place a launcher shortcut, and adds
 * slide animations when activities start or finish. onCreate reads the JSON string stored under
 * the key "equalizer" in the private "Pref" preferences. If that string is non-empty, the parsed
 * model replaces the fresh LevelModel. Subclasses must call super.onCreate before using
 * getLevelModel, because the model is created there. The finish override and both startActivity
 * overrides apply a transition right after the framework call.
 */
package independenceday.loudspeaker.volume.booster.ui.screenequalizer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.models.SettingModel;
import independenceday.loudspeaker.volume.booster.ui.screenbooster.view.BoostShortCutActivity;
import independenceday.loudspeaker.volume.booster.utils.CommonUtils;

import java.util.Arrays;

public class MusicActivity extends AppCompatActivity {
    public static final String EQUALIZER_CUSTOM = "equalizer";
    private SharedPreferences sharedPre;
    private Gson gson;
    private LevelModel levelModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPre = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        gson = new Gson();
        levelModel = new LevelModel();
        // An empty or missing value keeps the fresh LevelModel and skips parsing.
        if (!sharedPre.getString(EQUALIZER_CUSTOM, "").isEmpty()){
            levelModel = gson.fromJson(sharedPre.getString(EQUALIZER_CUSTOM, ""), LevelModel.class);
        }
    }

    public LevelModel getLevelModel() {
        return levelModel;
    }

    /**
     * Changes only the in-memory model; this class does not write it back to the preferences.
     */
    public void setLevelModel(LevelModel levelModel) {
        this.levelModel = levelModel;
    }

    public void addIconVolume(){
        // Records under the key "create shortcut" that a shortcut was made, before the shortcut is
        // actually built.
        CommonUtils.saveSettings(MusicActivity.this, "create shortcut", new SettingModel("create shortcut"));
        // This is the intent the shortcut launches: BoostShortCutActivity with
        // ACTION_CREATE_SHORTCUT, opened in a new task.
        Intent intent = new Intent(this, BoostShortCutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.setAction(Intent.ACTION_CREATE_SHORTCUT);

        // On API 26 and higher, the shortcut is published as a dynamic shortcut through
        // ShortcutManager. Older versions fall back to the launcher install broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            // The id "id1" is fixed, and setDynamicShortcuts replaces the whole dynamic list. So
            // repeated calls leave exactly one dynamic shortcut.
            ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "id1")
                    .setShortLabel(getResources().getString(R.string.app_name))
                    .setLongLabel(getResources().getString(R.string.app_name))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut))
                    .setIntent(intent)
                    .build();

            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut));

        } else {

            // legacy launcher shortcut broadcast
            Intent shortcutIntent = new Intent();
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcut);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

            // Asks the launcher not to add a second icon if one already exists.
            shortcutIntent.putExtra("duplicate", false);
            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            
            sendBroadcast(shortcutIntent);
        }
        // The toast is shown on both paths, whatever the launcher does with the request.
        String message = getString(R.string.notification_created_shortcut, getString(R.string.app_name));

        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }


    @Override
    public void finish() {
        // overridePendingTransition must follow finish or startActivity to affect that transition,
        // which is why it comes second here.
        super.finish();
        onLeaveThisActivity();
    }

    public void onLeaveThisActivity() {
        overridePendingTransition(R.anim.move_from_left, R.anim.back_to_right);
    }

    @Override
    public void startActivity(Intent i) {
        super.startActivity(i);
        onStartNewActivity();
    }

    @Override
    public void startActivity(Intent i, Bundle options) {
        super.startActivity(i, options);
        onStartNewActivity();
    }

    public void onStartNewActivity() {
        overridePendingTransition(R.anim.move_from_right, R.anim.back_to_left);
    }
}
