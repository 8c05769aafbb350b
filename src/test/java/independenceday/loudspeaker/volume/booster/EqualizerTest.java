/*
 * Drives the equalizer screen and the music service together under Robolectric. It checks that
 * moving a band, choosing a preset and stepping the bass, virtualizer and reverb bars both save a
 * LevelModel as JSON in the "Pref" preferences and change the effects the running service holds.
 * setUp first resets the static state the tests share: the equalizer listener, ButterKnife's click
 * switch and a one-song track list that play() asks for at position 0. Helpers read results back:
 * saved() parses the stored JSON, effect() and bands() read the service's private effect fields by
 * reflection, and bars() reads the five seekbars.
 */
package independenceday.loudspeaker.volume.booster;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.audiofx.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.Gson;
import independenceday.loudspeaker.volume.booster.services.PlayMusicService;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.*;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.dialog.DialogGuide;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.model.MyMusic;
import java.nio.ByteBuffer;
import java.util.Optional;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The equalizer screen and the playing song's effects, on an equalizer with a range of +-15 dB. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerTest.DeviceEqualizer.class)
public class EqualizerTest {
    /**
     * Band levels of the preset at row 1 of the preset list, in getBandLevel units; the tests
     * compare both the saved levels and the service's equalizer against it.
     */
    private static final short[] CLASSICAL = {500, 300, -200, 400, 400};

    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            // Answers only the level-range query, with the two shorts -1500 and 1500; every other
            // parameter falls back to ShadowEqualizer's defaults. The bar values below follow from
            // this range: a level of 500 sits at progress 500 + 1500 = 2000.
            return param.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(Equalizer.PARAM_LEVEL_RANGE)))
                    ? Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(
                            AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500))))
                    : super.getDefaultParameter(param);
        }
    }

    @Before
    public void setUp() {
        // Clears a listener a previous test's service may have left, so the check that a service
        // registers itself starts from null.
        Equalizer_activity.setOnChangeEqualizer(null);
        // ButterKnife's clicks stay off after a test that ended before its re-enabling post ran.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The service plays from this static list, so it is emptied and refilled with one
        // 60-second song at index 0, the position play() requests.
        Tracklist_Activity.listMyMusic.clear();
        Uri uri = Uri.parse("file:///sdcard/Music/song.mp3");
        // Without media info for the file, ShadowMediaPlayer cannot prepare it; this gives it a
        // 60000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Tracklist_Activity.listMyMusic.add(new MyMusic(uri.toString(), "Song", "Artist", 60000, 0, null));
    }

    private static ServiceController<PlayMusicService> play(String setup) {
        // The extras keys must match what PlayMusicService reads; a null setup makes the service
        // fall back to the levels saved in preferences, as the last test shows.
        Intent intent = new Intent().putExtra("position myMusic", 0).putExtra("equalizer_setup", setup);
        // create() runs onCreate, and startCommand(0, 1) delivers the intent as start id 1, so the
        // effects are set before get() returns.
        return Robolectric.buildService(PlayMusicService.class, intent).create().startCommand(0, 1);
    }

    private static Equalizer_activity open() {
        // setup() runs create, start and resume, so the guide dialog is already showing when this
        // returns.
        return Robolectric.buildActivity(Equalizer_activity.class).setup().get();
    }

    private static LevelModel saved() {
        // Returns null if nothing has been stored under EQUALIZER_CUSTOM yet.
        return new Gson().fromJson(getApplication().getSharedPreferences("Pref", 0).getString(MusicActivity.EQUALIZER_CUSTOM, null), LevelModel.class);
    }

    /** The effect the service put on its player (SDK 35's shadows keep no list of effects). */
    private static <T> T effect(PlayMusicService service, String name) {
        // Reads the field by name, so a renamed field in PlayMusicService fails here with a
        // reflection error rather than an assertion.
        return ReflectionHelpers.getField(service, name);
    }

    private static short[] bands(PlayMusicService service) {
        short[] levels = new short[5];
        // Bands 0 to 4 are read from the service's own equalizer, the same five bands the screen
        // shows.
        for (short b = 0; b < 5; b++) levels[b] = ((Equalizer) effect(service, "equalizer")).getBandLevel(b);
        return levels;
    }

    private static int[] bars(Equalizer_activity a) {
        int[] ids = {R.id.seekbar_band1, R.id.seekbar_band2, R.id.seekbar_band3, R.id.seekbar_band4, R.id.seekbar_band5};
        int[] progress = new int[5];
        // Under DeviceEqualizer's range the tests expect progress to be the level plus 1500, for
        // example -200 becomes 1300.
        for (int i = 0; i < 5; i++) progress[i] = ((SeekBar) a.findViewById(ids[i])).getProgress();
        return progress;
    }

    private static String preset(Equalizer_activity a) {
        return ((TextView) a.findViewById(R.id.btn_preset)).getText().toString();
    }

    private static int[] tabColours(Equalizer_activity a) {
        return new int[]{((TextView) a.findViewById(R.id.tv_equalizer)).getCurrentTextColor(),
                ((TextView) a.findViewById(R.id.tv_bass_booster)).getCurrentTextColor()};
    }

    /** One key step to the right, as a user moves a bar. */
    private static void step(Equalizer_activity a, int id) {
        // A seekbar moves by its key increment, which is max/20 rounded and at least 1; the 150
        // the band test expects fits a bar of 3000, and the same step takes bass and virtualizer
        // to 50 and reverb to 1.
        a.findViewById(id).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    /** Opens the presets and taps the row at position. */
    private static Dialog choose(Equalizer_activity a, int position) {
        // Clicking the preset button only posts the dialog; idling the main looper shows it before
        // its list is read.
        a.findViewById(R.id.btn_preset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rcv_equalizer);
        // findViewByPosition returns null for a row that is not laid out, so position must be a
        // visible row.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch lands 10 px inside the row, and the up comes 50 ms after the down, well within
        // the tap timeout, so the list reads it as a tap.
        float x = row.getX() + 10, y = row.getY() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        return dialog;
    }

    @Test
    public void bandPresetBassVirtualizerAndReverbAreSavedAndReachThePlayingSong() {
        PlayMusicService service = play(null).get();
        Equalizer_activity a = open();
        // Opening the screen shows the guide dialog; its btn_ads button dismisses it before the
        // bars are used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ads).performClick();

        // One step on band 2 from level 0 gives 150, which must appear both in the saved model and
        // on the service's equalizer.
        step(a, R.id.seekbar_band2);
        short[] moved = {0, 150, 0, 0, 0};
        assertArrayEquals(moved, saved().getLevels());
        assertArrayEquals(moved, bands(service));
        choose(a, 1);
        assertArrayEquals(CLASSICAL, saved().getLevels());
        assertArrayEquals(CLASSICAL, bands(service));

        // The bass, virtualizer and reverb bars are on the second tab, so that tab is opened
        // first.
        a.findViewById(R.id.ll_bass_booster).performClick();
        step(a, R.id.seekbar_bass);
        step(a, R.id.seekbar_virtualizer);
        step(a, R.id.seekbar_reverb);
        LevelModel level = saved();
        // Each bar took one step from 0: bass and virtualizer reach 50, and reverb reaches preset
        // 1.
        assertArrayEquals(new int[]{50, 50, 1}, new int[]{level.getBass(), level.getVirtualizer(), level.getReverb()});
        assertArrayEquals(new int[]{50, 50, 1}, new int[]{((BassBoost) effect(service, "bassBoost")).getRoundedStrength(),
                ((Virtualizer) effect(service, "virtualizer")).getRoundedStrength(), ((PresetReverb) effect(service, "presetReverb")).getPreset()});
    }

    @Test
    public void presetSetsTheBandsAndLevelsSurviveARestartUntilABandMoves() {
        Equalizer_activity a = open();
        // Choosing a preset also closes the dialog.
        assertFalse(choose(a, 1).isShowing());
        int[] classicalBars = {2000, 1800, 1300, 1900, 1900};
        assertArrayEquals(classicalBars, bars(a));
        // Moving bass to 50 lets the reopened screen show whether bass is restored along with the
        // preset.
        step(a, R.id.seekbar_bass);

        // A fresh activity only has what was saved, so matching bars prove that the preset levels
        // and name were stored.
        Equalizer_activity again = open();
        assertArrayEquals(classicalBars, bars(again));
        assertEquals("Classical", preset(again));
        assertEquals(50, ((SeekBar) again.findViewById(R.id.seekbar_bass)).getProgress());

        // Moving a band leaves the preset: the label returns to the generic text, the saved preset
        // index becomes -1, and band 1 goes from 500 to 650.
        step(again, R.id.seekbar_band1);
        assertEquals(again.getString(R.string.preset), preset(again));
        assertEquals(-1, saved().getPreset());
        assertArrayEquals(new short[]{650, 300, -200, 400, 400}, saved().getLevels());
    }

    @Test
    public void guideShowsUntilDismissed() {
        open();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof DialogGuide && guide.isShowing());
        // Back dismisses the guide; the second open shows no new dialog, so the latest dialog is
        // still this one.
        guide.onBackPressed();
        assertFalse(guide.isShowing());
        open();
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tabOfTheCurrentPageIsYellowTheOtherWhite() {
        Equalizer_activity a = open();
        // The equalizer tab starts selected; after the bass tab click, idling lets the page change
        // run before the colours are read.
        int yellow = a.getColor(R.color.colorYellow), white = a.getColor(R.color.colorWhite);
        assertArrayEquals(new int[]{yellow, white}, tabColours(a));
        a.findViewById(R.id.ll_bass_booster).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{white, yellow}, tabColours(a));
        a.findViewById(R.id.ll_equalizer).performClick();
        assertArrayEquals(new int[]{yellow, white}, tabColours(a));
    }

    @Test
    public void serviceAppliesTheSetupExtraOrElseTheSavedLevelsAndListensUntilDestroyed() {
        // The saved levels and the setup extra set different fields, so each assertion shows which
        // source the service used.
        LevelModel stored = new LevelModel();
        stored.getLevels()[0] = -300;
        stored.setBass(200);
        stored.save(getApplication());
        LevelModel setup = new LevelModel();
        setup.getLevels()[4] = 600;
        setup.setVirtualizer(700);
        setup.setReverb((short) 3);

        ServiceController<PlayMusicService> first = play(new Gson().toJson(setup));
        PlayMusicService service = first.get();
        // With a setup extra only its values apply: band 0 stays 0 despite the saved -300.
        assertArrayEquals(new short[]{0, 0, 0, 0, 600}, bands(service));
        assertEquals(700, ((Virtualizer) effect(service, "virtualizer")).getRoundedStrength());
        assertEquals(3, ((PresetReverb) effect(service, "presetReverb")).getPreset());
        // The service is the screen's change listener while it is alive and clears itself on
        // destroy.
        assertSame(service, Equalizer_activity.getOnChangeEqualizer());
        first.destroy();
        assertNull(Equalizer_activity.getOnChangeEqualizer());

        // Without the extra, the service takes the levels saved in preferences: -300 on band 0 and
        // bass 200.
        PlayMusicService second = play(null).get();
        assertArrayEquals(new short[]{-300, 0, 0, 0, 0}, bands(second));
        assertEquals(200, ((BassBoost) effect(second, "bassBoost")).getRoundedStrength());
    }
}
