/*
 * Plays three songs through the track list, PlayMusicService and PlayMusicActivity under
 * Robolectric. It checks the player buttons, the foreground notification's actions, media keys,
 * what happens at a song's end and the overlay list's sorting. A ContentProvider answers the app's
 * MediaStore audio query, and ShadowMediaPlayer knows each file's duration, so the app's own query
 * and playback run as they are. play() follows the real start-up path: it taps a row, then runs
 * the service and the activity from the intents that tap started. Every controller is kept in
 * started and destroyed in tearDown, where the static notification flags are also reset.
 */
package independenceday.loudspeaker.volume.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import independenceday.loudspeaker.volume.booster.models.SettingModel;
import independenceday.loudspeaker.volume.booster.services.EvenBusService;
import independenceday.loudspeaker.volume.booster.services.MediaManagerService;
import independenceday.loudspeaker.volume.booster.services.PlayMusicService;
import independenceday.loudspeaker.volume.booster.services.RemoteBroadcastReceiver;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.Equalizer_activity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.model.MyMusic;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.view.PlayMusicActivity;
import independenceday.loudspeaker.volume.booster.utils.CommonUtils;
import independenceday.loudspeaker.volume.booster.utils.SettingUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The music list and player, with three songs on the device. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /** The device's MediaStore: three songs, by title, as the audio query asks. */
    public static class Media extends ContentProvider {
        /**
         * Gives the position of each column in a SONGS row; a projected column missing here would
         * give index -1 and throw in query.
         */
        static final List<String> COLUMNS = Arrays.asList("_data", "title", "artist", "duration", "date_added", "album_id");
        /**
         * Rows are in title order, while date_added puts Autumn oldest and Blue Sky newest; Blue
         * Sky's 215900 ms reads as 3:35, since the seconds are truncated.
         */
        static final Object[][] SONGS = {
            {"/storage/emulated/0/Music/autumn.mp3", "Autumn", "Zed", 184000, 1700000100, 1},
            {"/storage/emulated/0/Music/blue_sky.mp3", "Blue Sky", "Nora", 215900, 1700000300, 2},
            {"/storage/emulated/0/Music/calm_sea.mp3", "Calm Sea", "Alma", 201000, 1700000200, 3}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the external audio URI is answered; any other URI gets null.
            if (!MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                return null;
            }
            // Values follow the caller's projection order, and the sort argument is ignored, so
            // the list comes out in SONGS order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] song : SONGS) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : projection) {
                    row.add(song[COLUMNS.indexOf(column)]);
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Every service and activity controller built in a test, destroyed in tearDown so that none
     * keeps playing into the next test.
     */
    private final List<ComponentController<?, ?>> started = new ArrayList<>();
    /**
     * Messages received through onEvent, in the order they arrived.
     */
    private final List<String> posted = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Tracklist_Activity tracklist;
    private ServiceController<PlayMusicService> service;
    private ActivityController<PlayMusicActivity> player;
    private View root;

    @Subscribe
    public void onEvent(EvenBusService event) {
        // With the default thread mode this runs on the posting thread, so a message is recorded
        // before the post returns.
        posted.add(event.getMsg());
    }

    @Before
    public void setUp() {
        // Registering under the "media" authority makes MediaStore's content URIs resolve to
        // Media.
        Robolectric.setupContentProvider(Media.class, "media");
        for (Object[] song : Media.SONGS) {
            // Column 3 is the duration, so the player reports the same length the list shows.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) song[0]), new ShadowMediaPlayer.MediaInfo((Integer) song[3], 0));
        }
        // Registration needs the @Subscribe method above, and tearDown unregisters it so later
        // tests don't post into this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        for (ComponentController<?, ?> controller : started) {
            controller.destroy();
        }
        EventBus.getDefault().unregister(this);
        // These statics outlive each test; the notification test changes CLOSENOTIFI, so both are
        // put back to true.
        PlayMusicService.CLOSENOTIFI = true;
        PlayMusicService.CANCLICKNOTIFI = true;
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs everything that falls due,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String playing() {
        // Joins the current song and the service's play state, for example "Autumn paused", so one
        // assertion covers both.
        return MediaManagerService.myMusic.getTitle() + (PlayMusicService.mediaManagerService.isPlay() ? " playing" : " paused");
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that are laid out are read; on the default screen all three rows are.
            titles.add(text(list.getChildAt(i), R.id.tv_title));
        }
        return titles;
    }

    private static void touch(View view, float x, float y) {
        // A down and an up 50 ms apart at one point read as a tap; idle(0) then runs what the tap
        // posted.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    private static void tap(RecyclerView list, int row) {
        // Touches 5 px right and 5 px below the row's top, in the list's own coordinates.
        touch(list, 5, list.getChildAt(row).getTop() + 5);
    }

    private int playIcon() {
        // Gives the resource id the icon's drawable was made from, so it can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) root.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        // Waits 400 ms so that work the click posts with a short delay has run before the
        // assertions.
        idle(400);
    }

    /** Runs the service with the intent the app last started, as Android would. */
    private void runService() {
        // getNextStartedService takes the intent off the queue, so each call needs a new start by
        // the app.
        service = Robolectric.buildService(PlayMusicService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        started.add(service);
    }

    /** Opens the track list, taps the row, and runs the service and the player the tap started. */
    private void play(int row) {
        ActivityController<Tracklist_Activity> list = Robolectric.buildActivity(Tracklist_Activity.class).setup();
        started.add(list);
        tracklist = list.get();
        tap(tracklist.findViewById(R.id.rcv_music), row);
        runService();
        // The same tap also started PlayMusicActivity; its intent is taken from the track list's
        // shadow.
        player = Robolectric.buildActivity(PlayMusicActivity.class, shadowOf(tracklist).getNextStartedActivity()).setup();
        started.add(player);
        root = player.get().getWindow().getDecorView();
    }

    @Test
    public void trackListShowsTheSongsAndATapPlaysOne() {
        // Row 1 is Blue Sky, whose 215900 ms shows as 3:35 at the end of the timeline.
        play(1);
        RecyclerView rows = tracklist.findViewById(R.id.rcv_music);
        assertEquals(Arrays.asList("Autumn", "Blue Sky", "Calm Sea"), titles(rows));
        assertEquals("Nora", text(rows.getChildAt(1), R.id.tv_singer));
        assertEquals("Blue Sky playing", playing());
        assertEquals("Blue Sky", text(root, R.id.tv_name));
        assertEquals("Nora", text(root, R.id.tv_singer));
        assertEquals("3:35", text(root, R.id.tv_time_end));
    }

    @Test
    public void playerButtonsDriveTheService() {
        play(0);
        // Play toggles: a pause shows the play icon, and a second click resumes.
        click(R.id.iv_play);
        assertEquals("Autumn paused", playing());
        assertEquals(R.drawable.ic_play_noti, playIcon());
        click(R.id.iv_play);
        assertEquals("Autumn playing", playing());
        click(R.id.iv_next);
        assertEquals("Blue Sky playing", playing());
        assertEquals("Blue Sky", text(root, R.id.tv_name));
        click(R.id.iv_previous);
        assertEquals("Autumn", text(root, R.id.tv_name));

        SeekBar slider = root.findViewById(R.id.slider);
        // Touching the middle of the slider seeks to its progress in seconds, times 1000; after a
        // second of idle, the start label shows the same time.
        touch(slider, slider.getWidth() / 2f, 5);
        assertEquals(slider.getProgress() * 1000, PlayMusicService.mediaManagerService.getCurretnDuration());
        idle(1000);
        assertEquals(CommonUtils.converstTime(slider.getProgress() * 1000L), text(root, R.id.tv_time_start));

        click(R.id.iv_random_music);
        click(R.id.iv_replay);
        // The random and replay buttons store settings under these keys; only their presence is
        // checked.
        assertNotNull(CommonUtils.getSetting(app, "save random myMusic"));
        assertNotNull(CommonUtils.getSetting(app, "replay myMusic"));
        click(R.id.iv_equalizer);
        // The equalizer button finishes the player and starts Equalizer_activity.
        assertTrue(player.get().isFinishing());
        assertEquals(Equalizer_activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationButtonsAndClick() throws Exception {
        play(2);
        // The actions, in order, are previous, play/pause, next and close, as the steps below
        // show, starting from Calm Sea.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Calm Sea", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        notification.actions[0].actionIntent.send();
        idle(400);
        assertEquals("Blue Sky playing", playing());
        notification.actions[1].actionIntent.send();
        idle(400);
        assertEquals("Blue Sky paused", playing());
        notification.actions[2].actionIntent.send();
        idle(400);
        assertEquals("Calm Sea playing", playing());
        // While the player activity is in front, the content intent starts nothing.
        notification.contentIntent.send();
        idle(0);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Close pauses the song, stops the foreground state, sets CLOSENOTIFI and posts "close
        // notification".
        notification.actions[3].actionIntent.send();
        idle(400);
        assertEquals("Calm Sea paused", playing());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(PlayMusicService.CLOSENOTIFI);
        assertTrue(posted.contains("close notification"));
        assertEquals(R.drawable.ic_play_noti, playIcon());
        click(R.id.iv_next);
        // Next after a close starts the service again; delivering that intent as start id 2 to the
        // same service wraps to Autumn and clears CLOSENOTIFI.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals("Autumn playing", playing());
        assertFalse(PlayMusicService.CLOSENOTIFI);

        // Once the player is stopped, the content intent reopens PlayMusicActivity with the
        // current song as a serializable extra.
        player.pause().stop();
        notification.contentIntent.send();
        idle(0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Autumn", ((MyMusic) open.getSerializableExtra("put myMusic to main detail")).getTitle());
    }

    @Test
    public void nextAndPreviousGoRoundTheEndsOfTheList() {
        play(2);
        // Next from the last song wraps to the first, and previous from the first wraps back to
        // the last.
        SettingUtils.broadcastIntent(app, "next", "");
        idle(0);
        assertEquals("Autumn playing", playing());
        SettingUtils.broadcastIntent(app, "previous", "");
        idle(0);
        assertEquals("Calm Sea playing", playing());
    }

    /** Plays the song's last 50 ms. */
    private static void endSong() {
        // Seeks to 50 ms before the end and idles 100 ms, so the player reaches completion and the
        // service's end-of-song handling runs.
        PlayMusicService.mediaManagerService.seekTo(PlayMusicService.mediaManagerService.getDuration() - 50);
        idle(100);
    }

    @Test
    public void aSongsEndGoesOnReplaysOrPicksAtRandom() {
        play(0);
        endSong();
        assertEquals("Blue Sky playing", playing());
        // Any SettingModel under the key turns replay on; saving null below turns it off again.
        CommonUtils.saveSettings(app, "replay myMusic", new SettingModel(""));
        endSong();
        assertEquals("Blue Sky playing", playing());
        CommonUtils.saveSettings(app, "replay myMusic", null);
        CommonUtils.saveSettings(app, "save random myMusic", new SettingModel(""));
        Set<String> after = new HashSet<>();
        // In a fixed order three songs give only three before>after pairs, so more than three
        // across 20 ends shows that random order is in use.
        for (int i = 0; i < 20; i++) {
            String before = MediaManagerService.myMusic.getTitle();
            endSong();
            after.add(before + ">" + MediaManagerService.myMusic.getTitle());
        }
        assertTrue(after.size() > 3);
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void overlayListSortsByDateNameAndArtist() {
        play(1);
        click(R.id.iv_pager);
        View overlay = player.get().getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        RecyclerView rows = overlay.findViewById(R.id.cRecyclerView);
        // Blue Sky is second in the default order, so the position reads 2/3.
        assertEquals("2/3", text(overlay, R.id.tvPosition));
        // Item 0 sorts by date added, oldest first, which puts the playing Blue Sky last; the
        // position follows it to 3/3.
        sort(overlay, 0);
        assertEquals(Arrays.asList("Autumn", "Calm Sea", "Blue Sky"), titles(rows));
        assertEquals("3/3", text(overlay, R.id.tvPosition));
        assertEquals("Date added", text(overlay, R.id.tvSort));
        // Next follows the sorted order and wraps from Blue Sky, now last, to Autumn.
        SettingUtils.broadcastIntent(app, "next", "");
        idle(0);
        assertEquals("Autumn playing", playing());
        // Item 2 sorts by artist, Alma, Nora then Zed, and item 1 by title.
        sort(overlay, 2);
        assertEquals(Arrays.asList("Calm Sea", "Blue Sky", "Autumn"), titles(rows));
        sort(overlay, 1);
        assertEquals(Arrays.asList("Autumn", "Blue Sky", "Calm Sea"), titles(rows));

        // A tap in the overlay stops the service; the test destroys the old controller and runs
        // the new start intent, which plays the tapped song.
        tap(rows, 2);
        assertNotNull(shadowOf(app).getNextStoppedService());
        service.destroy();
        started.remove(service);
        runService();
        assertEquals("Calm Sea playing", playing());
        assertEquals("Calm Sea", text(root, R.id.tv_name));
    }

    private void sort(View overlay, int item) {
        overlay.findViewById(R.id.loSort).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, item, 0);
        idle(0);
    }

    @Test
    public void mediaKeysPlayPauseNextAndPrevious() {
        play(0);
        // Codes 85 to 88 are the standard media keys play/pause, stop, next and previous;
        // play/pause toggles on key down, and neither the key-up nor stop resumes a paused song.
        key(KeyEvent.ACTION_DOWN, 85);
        assertEquals("Autumn paused", playing());
        key(KeyEvent.ACTION_UP, 85);
        key(KeyEvent.ACTION_DOWN, 86);
        assertEquals("Autumn paused", playing());
        key(KeyEvent.ACTION_DOWN, 85);
        assertEquals("Autumn playing", playing());
        key(KeyEvent.ACTION_DOWN, 87);
        assertEquals("Blue Sky playing", playing());
        // The next key also posts "update btn play" on EventBus.
        assertTrue(posted.contains("update btn play"));
        key(KeyEvent.ACTION_DOWN, 88);
        assertEquals("Autumn playing", playing());
    }

    private void key(int action, int code) {
        // The broadcast is sent explicitly to RemoteBroadcastReceiver with the key event extra, in
        // the same form the system uses for media buttons.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, RemoteBroadcastReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)));
        idle(0);
    }

    @Test
    public void aStoppedPlayerReadsAsStoppedAtZero() {
        play(0);
        MediaManagerService manager = PlayMusicService.mediaManagerService;
        manager.stop();
        // After stop and a second of idle for any posted updates, the manager reports not playing
        // and position 0.
        idle(1000);
        assertFalse(manager.isPlay());
        assertEquals(0, manager.getCurretnDuration());
    }

    @Test
    public void timesReadAsMinutesAndSeconds() {
        // converstTime truncates to whole seconds and never rolls minutes into hours: 59999 ms
        // gives 0:59, and 3661000 ms gives 61:01.
        assertEquals("0:00", CommonUtils.converstTime(0));
        assertEquals("0:59", CommonUtils.converstTime(59999));
        assertEquals("1:00", CommonUtils.converstTime(60000));
        assertEquals("61:01", CommonUtils.converstTime(3661000));
    }
}
