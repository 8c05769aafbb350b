/*
 * On creation it raises the selected streams to their maximum volume, puts their count into the
 * result text, reports RESULT_OK and closes itself two seconds later on the main thread. The
 * selection comes from getBoosterModel, which subclasses override to boost without an extra.
 */
package independenceday.loudspeaker.volume.booster.ui.screenbooster.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.ui.screenbooster.model.IsCheckVolumeModel;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.MusicActivity;

/**
 * Sets each stream that the "Booster" extra selects to its maximum, shows how many were set, and
 * returns after two seconds. With no extra there is nothing to boost.
 */
public class VolumeBoosterActivity extends MusicActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_booster);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        IsCheckVolumeModel model = getBoosterModel();
        int boosted = 0;
        if (model != null) {
            // checked and streams are parallel by index, so the flag at i decides the stream at i;
            // with media and alarm set, two streams are raised and the text shows 2.
            boolean[] checked = {model.isMedia(), model.isPhone(), model.isNotify(), model.isAlarm()};
            int[] streams = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM};
            for (int i = 0; i < streams.length; i++) {
                if (checked[i]) {
                    // Flags of 0 change the volume without showing the system volume panel.
                    audioManager.setStreamVolume(streams[i], audioManager.getStreamMaxVolume(streams[i]), 0);
                    boosted++;
                }
            }
        }
        ((TextView) findViewById(R.id.tv_result)).setText(getString(R.string.boost_result, boosted));
        setResult(RESULT_OK);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    protected IsCheckVolumeModel getBoosterModel() {
        return (IsCheckVolumeModel) getIntent().getSerializableExtra("Booster");
    }
}
