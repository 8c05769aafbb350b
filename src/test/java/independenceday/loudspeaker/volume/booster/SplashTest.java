/*
 * Tests the splash screens against an AppServer on a local port that serves
 * src/test/resources/apps.json and records each app-list request and each posted token.
 * startServer points Glob's static links at it before each test, and stopServer shuts it down. The
 * app fetches on its own worker threads, so await polls a condition, and sleep pauses before
 * running the main looper so posted results reach the views. Cache age is set through the
 * PreferencesUtils keys the screens read, with times made by minutesAgo. Two ContentProviders let
 * the share button's image insert either succeed or return null.
 */
package independenceday.loudspeaker.volume.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;
import independenceday.loudspeaker.volume.booster.Splash.Activity.BackActivity;
import independenceday.loudspeaker.volume.booster.Splash.Activity.MainActivity;
import independenceday.loudspeaker.volume.booster.Splash.Activity.Second_Start_Activity;
import independenceday.loudspeaker.volume.booster.Splash.Activity.WebActivity;
import independenceday.loudspeaker.volume.booster.Splash.TokanData.Glob;
import independenceday.loudspeaker.volume.booster.Splash.TokanData.PreferencesUtils;
import independenceday.loudspeaker.volume.booster.services.ConnectReceiver;
import independenceday.loudspeaker.volume.booster.ui.screenbooster.Booster_Activity;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.Equalizer_activity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash screens against the server stand-in: the more-apps list, its cache, the install
 * token, the second screen's buttons, the menu, the exit screen and the connectivity listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The application is an instance of the app's own Application class, which the connectivity
     * test casts to.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which url() then reports; the JSON path is
        // relative to the module directory, the tests' working directory.
        server = new AppServer(0, new String(Files.readAllBytes(Paths.get("src/test/resources/apps.json")), "UTF-8"));
        // Glob's links are static, so they point at this server until the next test sets them
        // again.
        Glob.api_link = server.url();
        Glob.GSM_link = server.url() + "storeGCM";
    }

    @After
    public void stopServer() {
        // The empty-list test swaps in its own server and stops the first one itself, so only the
        // current one is stopped here.
        server.stop();
    }

    @Test
    public void mainScreenShowsServedAppsOnceAndSendsTheTokenOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.grid_More_Apps);
        // The list and the token are both fetched off the main thread, so the test polls until the
        // adapter is set and one token has arrived.
        await(() -> grid.getAdapter() != null && server.tokens.size() == 1);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("app_id=1425&device_token=Volume Booster", server.tokens.get(0));
        // The served JSON also sets Glob.acc_link, the link the more button opens.
        assertEquals("https://store.example/developer", Glob.acc_link);
        // The grid is not attached to a window that lays it out, so it is measured and laid out by
        // hand before its children are read.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        assertEquals("Torch", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Tapping the second item starts an activity with that app's link as data.
        grid.getChildAt(1).performClick();
        assertEquals(Uri.parse("https://store.example/compass"), shadowOf(main).getNextStartedActivity().getData());

        // A second launch within six hours, and the second screen's row, use the cache.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both this MainActivity and the second screen show the cached list, so after a pause for
        // any late worker the server still counts one request and one token.
        Second_Start_Activity second = Robolectric.buildActivity(Second_Start_Activity.class).setup().get();
        assertEquals(2, ((RecyclerView) second.findViewById(R.id.grid_More_Apps)).getAdapter().getItemCount());
        sleep(300);
        assertEquals(1, server.appRequests.size());
        assertEquals(1, server.tokens.size());
    }

    @Test
    public void cacheIsRefreshedFromSixHoursOnlineAndTheTokenWaitsForTheNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after going offline.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PreferencesUtils pref = PreferencesUtils.getInstance(context);
        pref.setPrefString("splash1_json", "{\"data\":[{\"application_name\":\"Old\",\"application_link\":\"l\",\"icon\":\"i\"}]}");
        pref.setPrefString("time_of_get_app_splash", minutesAgo(6 * 60));
        // Offline with a six-hour-old cache, the one cached app shows and no request is made.
        assertEquals(1, adapterOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getItemCount());
        sleep(300);
        assertEquals(0, server.appRequests.size());
        // The "gm" value in the package-named preferences is "0" while the token is unsent and "1"
        // once it has been posted, as the end of this test shows.
        assertEquals("0", context.getSharedPreferences(context.getPackageName(), 0).getString("gm", ""));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Online but one minute short of six hours, the cache is still used.
        pref.setPrefString("time_of_get_app_splash", minutesAgo(6 * 60 - 1));
        assertEquals(1, adapterOf(Robolectric.buildActivity(Second_Start_Activity.class).setup().get()).getItemCount());
        // At six hours and online, the list is fetched again (two apps) and the waiting token is
        // sent.
        pref.setPrefString("time_of_get_app_splash", minutesAgo(6 * 60));
        Activity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> adapterOf(online) != null && adapterOf(online).getItemCount() == 2 && server.tokens.size() == 1);
        assertEquals(1, server.appRequests.size());
        assertEquals("1", context.getSharedPreferences(context.getPackageName(), 0).getString("gm", ""));
    }

    @Test
    public void emptyListIsRefetchedOnlyUntilOneSuccessAndMissingLinksKeepGlob() throws Exception {
        server.stop();
        // This server always returns an empty data list, with no links.
        server = new AppServer(0, "{\"data\":[]}");
        Glob.api_link = server.url();
        String accLink = Glob.acc_link;
        Robolectric.buildActivity(Second_Start_Activity.class).setup();
        // The second screen fetches once and, within the next 300 ms, not again.
        await(() -> server.appRequests.size() == 1);
        sleep(300);
        assertEquals(1, server.appRequests.size());
        // With no link in the reply, Glob.acc_link keeps the value it had before.
        assertEquals(accLink, Glob.acc_link);
    }

    @Test
    public void secondScreenButtons() {
        Application app = RuntimeEnvironment.getApplication();
        // Read permission is granted, so the share button goes on to write the banner through the
        // media store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // ImageStore answers the "media" authority, so MediaStore.Images.Media.insertImage writes
        // into a temp file the test can check.
        Robolectric.setupContentProvider(ImageStore.class, "media");
        Second_Start_Activity second = Robolectric.buildActivity(Second_Start_Activity.class).setup().get();

        second.findViewById(R.id.rate_btn).performClick();
        assertEquals(Uri.parse(Glob.app_link), shadowOf(second).getNextStartedActivity().getData());
        second.findViewById(R.id.more_btn).performClick();
        assertEquals(Uri.parse(Glob.acc_link), shadowOf(second).getNextStartedActivity().getData());
        second.findViewById(R.id.share_btn).performClick();
        // The share button starts a chooser; the actual share intent is the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(second).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Glob.app_name + " Created By :" + Glob.app_link, share.getStringExtra(Intent.EXTRA_TEXT));
        // A non-empty file shows the banner image was written through the store.
        assertTrue(ImageStore.written.length() > 0);
        second.findViewById(R.id.privacy_btn).performClick();
        Intent privacy = shadowOf(second).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy intent opens WebActivity, which loads Glob.privacy_link into its WebView.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        assertEquals(Glob.privacy_link, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // Offline, the privacy and more buttons start nothing and show a toast instead.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        second.findViewById(R.id.privacy_btn).performClick();
        second.findViewById(R.id.more_btn).performClick();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());

        // Back finishes the second screen and opens BackActivity; there, btn_back returns to the
        // second screen and btn_exit finishes the activity.
        second.onBackPressed();
        Intent back = shadowOf(second).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(second.isFinishing());
        BackActivity exit = Robolectric.buildActivity(BackActivity.class, back).setup().get();
        exit.findViewById(R.id.btn_back).performClick();
        assertEquals(Second_Start_Activity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        BackActivity leave = Robolectric.buildActivity(BackActivity.class, back).setup().get();
        leave.findViewById(R.id.btn_exit).performClick();
        assertTrue(leave.isFinishing());
    }

    @Test
    public void shareWithNoGalleryImageStillSharesTheText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // RefusingImageStore returns null from insert, so there is no image Uri: the text is still
        // shared, without EXTRA_STREAM.
        Robolectric.setupContentProvider(RefusingImageStore.class, "media");
        Second_Start_Activity second = Robolectric.buildActivity(Second_Start_Activity.class).setup().get();
        second.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(second).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Glob.app_name + " Created By :" + Glob.app_link, share.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void menuOpensEachScreenAndClearsTheAdFlags() {
        // The three static flags are set first, so that the menu's clearing of all of them shows.
        Second_Start_Activity.FirstFb = true;
        Booster_Activity.boosterfb = true;
        Equalizer_activity.opationbackfb = true;
        Menu_Activity menu = Robolectric.buildActivity(Menu_Activity.class).setup().get();
        assertFalse(Second_Start_Activity.FirstFb || Booster_Activity.boosterfb || Equalizer_activity.opationbackfb);
        int[] buttons = {R.id.btn_booster, R.id.btn_equalizer, R.id.btn_volume, R.id.btn_music, R.id.btn_setting};
        List<String> opened = new ArrayList<>();
        // Each click's started activity is read at once, because getNextStartedActivity takes one
        // intent off the queue per call.
        for (int button : buttons) {
            menu.findViewById(button).performClick();
            opened.add(shadowOf(menu).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(List.of(".ui.screenbooster.Booster_Activity", ".ui.screenequalizer.Equalizer_activity",
                ".ui.screenplaymusic.fragment.VolumeDetails_Activity", ".ui.screenplaymusic.Tracklist_Activity",
                ".ui.SettingAppActivity"), opened);
    }

    @Test
    public void connectivityListenerHearsChanges() {
        List<Boolean> heard = new ArrayList<>();
        ((independenceday.loudspeaker.volume.booster.ui.Application) context).setConnectivityListener(heard::add);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), heard);
        // The listener is a static on ConnectReceiver, so it is cleared to stop it hearing
        // broadcasts in later tests.
        ConnectReceiver.connectivityReceiverListener = null;
    }

    private static RecyclerView.Adapter<?> adapterOf(Activity activity) {
        // Gives null until the app has set the adapter, which await's conditions check for.
        return ((RecyclerView) activity.findViewById(R.id.grid_More_Apps)).getAdapter();
    }

    private static String minutesAgo(int minutes) {
        // Calendar reads the real clock, as the app's own check does; Robolectric's clock may run ahead.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, -minutes);
        // Uses the same dd-MM-yyyy HH:mm:ss form as the saved fetch time; for example,
        // minutesAgo(360) taken at 12:00:00 gives 06:00:00 of the same day.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(time.getTime());
    }

    private static void await(BooleanSupplier condition) {
        // Polls up to 500 times at 20 ms, about ten seconds, running the main looper each time;
        // the final assert fails if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Waits for the app's worker threads, then runs what they posted to the main thread.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device's media store, as far as MediaStore.Images.Media.insertImage uses it.
     */
    public static class ImageStore extends ContentProvider {
        /**
         * Static, so the test can read it without the provider instance; each openFile replaces
         * it.
         */
        static File written;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A row Uri under the insert Uri lets insertImage go on to open it for writing.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            try {
                // Each open creates a new temp file; an IOException is rethrown as the
                // FileNotFoundException that openFile may throw.
                written = File.createTempFile("banner", ".jpg");
            } catch (java.io.IOException e) {
                throw new java.io.FileNotFoundException(e.getMessage());
            }
            return ParcelFileDescriptor.open(written, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A media store that takes no image, as on Android 6-9 without the write permission. */
    public static class RefusingImageStore extends ImageStore {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null from insert makes insertImage return null, so the share carries no image Uri.
            return null;
        }
    }
}
