/*
 * Robolectric tests that drive the booster, volume and settings screens and check the results
 * through the shadowed AudioManager. Before each test all four boostable streams are set to 1, so
 * a boost shows as a jump to each stream's maximum and an untouched stream stays at 1. Timed
 * steps, such as the boost screen's two-second close, are advanced by idling the main looper.
 */
package independenceday.loudspeaker.volume.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.SeekBar;

import independenceday.loudspeaker.volume.booster.ui.SettingAppActivity;
import independenceday.loudspeaker.volume.booster.ui.screenbooster.Booster_Activity;
import independenceday.loudspeaker.volume.booster.ui.screenbooster.view.BoostShortCutActivity;
import independenceday.loudspeaker.volume.booster.ui.screenbooster.view.VolumeBoosterActivity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.fragment.VolumeDetails_Activity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The booster, the volume screen, the settings and the home-screen shortcut, reading the streams'
 * volumes from the AudioManager.
 */
@RunWith(RobolectricTestRunner.class)
public class BoosterTest {
    /**
     * Same order as the streams VolumeBoosterActivity raises.
     */
    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM};
    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void lowerStreams() {
        // Level 1 leaves room below each maximum, so a boost is detectable.
        for (int stream : STREAMS) {
            audioManager.setStreamVolume(stream, 1, 0);
        }
    }

    @Test
    public void boostSetsTheSelectedStreamsToTheirMaximum() {
        Booster_Activity booster = Robolectric.buildActivity(Booster_Activity.class).setup().get();
        Button boost = booster.findViewById(R.id.btn_boost_now);
        assertEquals("Boost now", boost.getText().toString());
        // The booster opens with a dialog, and its btn_ads button is tapped to get past it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ads).performClick();

        // Tapping the alarm row drops alarm from the selection, so only the other three streams
        // are raised.
        click(booster, R.id.rl_alarm);
        click(booster, R.id.btn_boost_now);
        assertTrue(Booster_Activity.boosterfb);
        Intent intent = shadowOf(booster).getNextStartedActivity();
        assertEquals(VolumeBoosterActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is replayed into the boost screen, which applies its extra in
        // onCreate.
        Activity boosting = Robolectric.buildActivity(VolumeBoosterActivity.class, intent).setup().get();
        for (int stream : new int[]{AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION}) {
            assertEquals(audioManager.getStreamMaxVolume(stream), audioManager.getStreamVolume(stream));
        }
        assertEquals(1, audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        // Two seconds matches the delay before the boost screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(boosting.isFinishing());

        // The system announces the change, as a device does after setStreamVolume.
        context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        // With every selected stream now at maximum, the re-read volumes turn the button to
        // Boosted.
        assertEquals("Boosted", boost.getText().toString());
    }

    @Test
    public void onlySelectedStreamsCountAndTheGuideShowsOnce() {
        // Music, ring and notification start at maximum, leaving alarm as the only stream below
        // it.
        for (int stream : new int[]{AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION}) {
            audioManager.setStreamVolume(stream, audioManager.getStreamMaxVolume(stream), 0);
        }
        Booster_Activity booster = Robolectric.buildActivity(Booster_Activity.class).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        Button boost = booster.findViewById(R.id.btn_boost_now);
        assertEquals("Boost now", boost.getText().toString());
        click(booster, R.id.rl_alarm);
        // With alarm deselected, every selected stream is already at maximum, so the button reads
        // Boosted.
        assertEquals("Boosted", boost.getText().toString());
        click(booster, R.id.rl_alarm);
        assertEquals("Boost now", boost.getText().toString());
        // One tap on each row toggles all four off, and with no stream left to boost the button
        // again reads Boosted.
        for (int row : new int[]{R.id.rl_media, R.id.rl_phone, R.id.rl_notify, R.id.rl_alarm}) {
            click(booster, row);
        }
        assertEquals("Boosted", boost.getText().toString());

        // With nothing to boost, the boost screen gets no streams and changes none.
        click(booster, R.id.btn_boost_now);
        // Built only for its effect on the volumes.
        Robolectric.buildActivity(VolumeBoosterActivity.class, shadowOf(booster).getNextStartedActivity()).setup();
        assertEquals(1, audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

        // The guide dialog from the first screen; a second Booster_Activity opening must not show
        // a new one.
        Dialog shown = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(Booster_Activity.class).setup();
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void volumeBarsSetAndFollowTheStreams() {
        VolumeDetails_Activity details = Robolectric.buildActivity(VolumeDetails_Activity.class).setup().get();
        int[] bars = {R.id.seekbar_media, R.id.seekbar_ring, R.id.seekbar_notify, R.id.seekbar_alarm, R.id.seekbar_system};
        int[] streams = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION,
                AudioManager.STREAM_ALARM, AudioManager.STREAM_SYSTEM};
        for (int i = 0; i < bars.length; i++) {
            SeekBar bar = details.findViewById(bars[i]);
            assertEquals(audioManager.getStreamMaxVolume(streams[i]), bar.getMax());
            // Setting progress from code, not touch, must already change the stream, to level i +
            // 2 for bar i.
            bar.setProgress(i + 2);
            assertEquals(i + 2, audioManager.getStreamVolume(streams[i]));
        }
        // A change made outside the screen, followed by the system broadcast, must move the alarm
        // bar down to 0.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((SeekBar) details.findViewById(R.id.seekbar_alarm)).getProgress());
    }

    @Test
    public void settingsShowTheGuideAndMakeAShortcutThatBoostsAllStreams() {
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.lo_Discover).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settings.findViewById(R.id.lo_shorcut).performClick();
        assertEquals("Volume Booster shortcut created", ShadowToast.getTextOfLatestToast());
        // The first dynamic shortcut is the one just created, and its intent must start
        // BoostShortCutActivity.
        Intent shortcut = context.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0).getIntent();
        assertEquals(BoostShortCutActivity.class.getName(), shortcut.getComponent().getClassName());

        // Launched from the shortcut's own intent, it must bring every stream in STREAMS to its
        // maximum.
        Robolectric.buildActivity(BoostShortCutActivity.class, shortcut).setup();
        for (int stream : STREAMS) {
            assertEquals(audioManager.getStreamMaxVolume(stream), audioManager.getStreamVolume(stream));
        }
        settings.findViewById(R.id.imBack).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * A tap, then the frame that lets ButterKnife's debounced views take the next one.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
