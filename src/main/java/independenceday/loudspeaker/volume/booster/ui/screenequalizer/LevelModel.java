package independenceday.loudspeaker.volume.booster.ui.screenequalizer;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The equalizer's state, kept as JSON in "Pref" under MusicActivity.EQUALIZER_CUSTOM: the five
 * band levels in millibels, bass and virtualizer strength (0 to 1000), the reverb preset and the
 * chosen equalizer preset (-1 for none).
 */
public class LevelModel {
    private short[] levels = new short[5];
    private int bass;
    private int virtualizer;
    private short reverb;
    private int preset = -1;

    public short[] getLevels() {
        return levels;
    }

    public int getBass() {
        return bass;
    }

    public void setBass(int bass) {
        this.bass = bass;
    }

    public int getVirtualizer() {
        return virtualizer;
    }

    public void setVirtualizer(int virtualizer) {
        this.virtualizer = virtualizer;
    }

    public short getReverb() {
        return reverb;
    }

    public void setReverb(short reverb) {
        this.reverb = reverb;
    }

    /**
     * Keeps this state in "Pref", where MusicActivity and PlayMusicService read it back.
     */
    public void save(Context context) {
        context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit()
                .putString(MusicActivity.EQUALIZER_CUSTOM, new Gson().toJson(this)).apply();
    }

    public int getPreset() {
        return preset;
    }

    public void setPreset(int preset) {
        this.preset = preset;
    }
}
