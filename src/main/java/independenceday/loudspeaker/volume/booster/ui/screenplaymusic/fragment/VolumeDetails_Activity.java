/*
 * Full-screen screen with five seek bars, one each for the media, system, notification, ring and
 * alarm audio streams. Each bar's range is its stream's maximum volume and its position is the
 * current volume; moving a bar sets that stream's volume through AudioManager. A receiver for the
 * system volume-changed broadcast re-reads all five volumes, so changes made with hardware keys or
 * by other apps move the bars too. The receiver is registered in initControl and unregistered in
 * onDestroy.
 */
package independenceday.loudspeaker.volume.booster.ui.screenplaymusic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.Equalizer_activity;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.MusicActivity;

public class VolumeDetails_Activity extends MusicActivity {

    @BindView(R.id.seekbar_system)
    SeekBar seekbarSystem;
    @BindView(R.id.seekbar_notify)
    SeekBar seekbarNotify;
    @BindView(R.id.seekbar_media)
    SeekBar seekbarMedia;
    @BindView(R.id.seekbar_alarm)
    SeekBar seekbarAlarm;
    @BindView(R.id.seekbar_ring)
    SeekBar seekbarRing;
    /**
     * Fetched in onCreate before initViews, which reads the maximum and current volumes through
     * it.
     */
    public AudioManager audioManager;
    private SeekBar.OnSeekBarChangeListener onSeekBarChange;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_details_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        Log.e("Frm", "Volume");

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // initViews runs before initControl, so the bars get their ranges and starting values
        // before any listener is attached, and the initial fill does not write volumes back.
        initViews();
        try {
            initControl();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initControl() {
        onSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    switch (seekBar.getId()) {
                        case R.id.seekbar_alarm:
                            audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                                    progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_media:
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                    progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_notify:
                            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
                                    progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_ring:
                            audioManager.setStreamVolume(AudioManager.STREAM_RING,
                                    progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_system:
                            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,
                                    progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };

        seekbarMedia.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarNotify.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarSystem.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarRing.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarAlarm.setOnSeekBarChangeListener(onSeekBarChange);

        // Keep the seek bars in sync when the volume is changed elsewhere
        intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("Change", "Volume");
                setupVolume();
            }
        };
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in initControl and stops broadcasts from reaching this
        // activity once it is destroyed.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initViews() {
        // Maximums are set before setupVolume so each current volume falls within its bar's range;
        // for example, a music maximum of 15 gives a bar running from 0 to 15.
        seekbarMedia.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekbarSystem.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        seekbarNotify.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        seekbarRing.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        seekbarAlarm.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));

        setupVolume();
    }

    /**
     * Copies the five current stream volumes onto the bars; it is called at start-up and on each
     * volume-changed broadcast.
     */
    public void setupVolume() {
        seekbarMedia.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekbarSystem.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        seekbarNotify.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        seekbarRing.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        seekbarAlarm.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the static opationbackfb flag on Equalizer_activity after the default back handling
        // has run.
        Equalizer_activity.opationbackfb = true;
    }

}
