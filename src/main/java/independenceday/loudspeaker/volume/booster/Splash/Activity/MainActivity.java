/*
 * Runs the first screen. On launch it asks for storage and camera permissions and for Do Not
 * Disturb access, preloads a full-screen interstitial ad, sends the app token once, and fills a
 * three-column grid with a list of other apps. The list comes from a JSON response cached in
 * preferences together with the time it was fetched. setAppInList uses that time to choose between
 * rendering the cache through showMoreApps and refetching through callApiForApplist, whose success
 * stores the new response and time and then re-enters setAppInList. Tapping the start image opens
 * Second_Start_Activity and shows the interstitial if one has loaded.
 */
package independenceday.loudspeaker.volume.booster.Splash.Activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.Splash.Adpater.AppList_Adapter_splash1;
import independenceday.loudspeaker.volume.booster.Splash.TokanData.CallAPI;
import independenceday.loudspeaker.volume.booster.Splash.TokanData.Glob;
import independenceday.loudspeaker.volume.booster.Splash.TokanData.PreferencesUtils;
import independenceday.loudspeaker.volume.booster.Splash.TokanData.SendAppToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView llStart;
    private InterstitialAd mInterstitialAdMob;
    RecyclerView grid_More_Apps;

    /**
     * Rebuilt by showMoreApps on each render: cleared, then refilled so that the same index in
     * listIcon, listName and listUrl describes one app. Being static, the contents outlive this
     * activity instance.
     */
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> mResults = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    public static ArrayList<String> listIcon = new ArrayList<>();

    private PreferencesUtils pref;
    /**
     * Whole hours since the list was last fetched, truncated toward zero; 0 when no stored time
     * can be parsed.
     */
    private int totalHours;
    private long diffMills = 0;

    private SharedPreferences sp;
    static SharedPreferences.Editor editor;
    private String gm;

    int i = 0;

    /**
     * Set once a request has succeeded, or has failed while a cache exists, so that an empty data
     * array stops triggering fetches; false again for each new instance.
     */
    private boolean isAlreadyCall = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for all three permissions together with request code 10 when any one of them is
            // missing, and only on API 23 and up, where they are granted at run time.
            if ((ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 10);
            }
        }
        NotificationManager n = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // this piece of code will ask user for permission for Do Not Disturb mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Opens the system screen for Do Not Disturb access on each launch until it is
            // granted; startActivity does not block, so setup below still runs.
            if (!n.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(
                        Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivity(intent);
            }
        }

        // The ad must be stored in the field before loadAdmobAd, which loads into that field.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        bindview();

        mResults.clear();

        // pref must be set before setAppInList, which reads the cached time and JSON through it.
        pref = PreferencesUtils.getInstance(MainActivity.this);

        setStoreToken(getResources().getString(R.string.app_name));

        setAppInList();
    }


    private void bindview() {
        llStart = findViewById(R.id.iv_start);
        llStart.setOnClickListener(this);

        grid_More_Apps = findViewById(R.id.grid_More_Apps);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        grid_More_Apps.setLayoutManager(gridLayoutManager);
    }

    private void setAppInList() {

        // Current time

        int hoursInDifference = 0;


        Calendar midNightCal = Calendar.getInstance();
        // This pattern must stay identical to the one in setTimeForApp; a stored time that fails
        // to parse counts as 0 hours, so a non-empty cache would then never be refreshed.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Formatting the current time and parsing it again drops its milliseconds, so both dates
        // have whole-second precision.
        String currants_time = formatter.format(midNightCal.getTime());

        String storedTime = pref.getPrefString("time_of_get_app_splash");

        try {
            Date date1 = formatter.parse(currants_time);
            Date date2 = formatter.parse(storedTime);

            // Example: stored 08:00:00 and now 13:59:59 on the same day gives 21599000 ms, which
            // divides to 5 hours, so the cache is used; at 14:00:00 it is 6, and a refetch follows
            // when online.
            diffMills = date1.getTime() - date2.getTime();
            hoursInDifference = (int) (diffMills / (1000 * 60 * 60));

            totalHours = hoursInDifference;
        } catch (Exception e) {
            e.printStackTrace();
            totalHours = 0;
        }


        // A clock set back by an hour or more gives a negative count, which also takes the refetch
        // branch; offline past the window, the stale cache is shown.
        if (totalHours >= 0 && totalHours < 6) {
            showMoreApps();
        } else {
            if (isOnline()){
                callApiForApplist();
            }else {
                showMoreApps();
            }
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_start:
                // Navigation starts first; the interstitial appears on top only if it has loaded,
                // otherwise the tap just moves on.
                startActivity(new Intent(MainActivity.this, Second_Start_Activity.class));
                showAdmobInterstitial();

                break;

            default:
                break;
        }
    }


    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A connecting network counts as online, so the request can still fail;
        // callApiForApplist's failure path covers that.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }


    private void showMoreApps() {
        // With no cached JSON this always calls the API, whatever isAlreadyCall says. An empty
        // data array calls it only until one request has succeeded, or failed with a cache.
        final String response = pref.getPrefString("splash1_json");

        if (!TextUtils.isEmpty(response)) {
            try {

                JSONObject jsonObject = new JSONObject(response);

                // optString returns an empty string for a missing key, so a link replaces Glob's
                // current value only when the JSON holds a non-empty one.
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    Glob.acc_link = jsonObject.optString("ac_link");
                }

                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    Glob.privacy_link = jsonObject.optString("privacy_link");
                }

                // getJSONArray throws when data is missing or is not an array; the catch below
                // then leaves the grid as it was.
                JSONArray resultsArray = jsonObject.getJSONArray("data");
                if (resultsArray.length() != 0) {
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();

                    // getString throws if an entry lacks any of the three keys; the lists, already
                    // cleared, then hold only the entries before it, and no adapter is set.
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject photoobbject = resultsArray.getJSONObject(i);
                        String photo_name = photoobbject.getString("application_name");
                        String photo_link = photoobbject.getString("application_link");
                        String photo_icon = photoobbject.getString("icon");

                        System.out.println("photo_name -" + photo_name);
                        System.out.println("photo_link -" + photo_link);
                        System.out.println("photo_icon -" + photo_icon);

                        Log.e(" data ", "photo_name -" + photo_name);
                        Log.e(" data ", "photo_link -" + photo_link);
                        Log.e(" data ", "photo_icon -" + photo_icon);

                        // Icon entries are file names, turned into full URLs under a fixed image
                        // folder.
                        listIcon.add("http://apps.example/images/" + photo_icon);
                        listName.add(photo_name);
                        listUrl.add(photo_link);
                    }

                    final AppList_Adapter_splash1 adapterApp = new AppList_Adapter_splash1(MainActivity.this, listUrl, listIcon, listName);

                    // The adapter is set through runOnUiThread because this method may run on the
                    // thread that delivers the API callback; on the main thread the runnable runs
                    // at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            grid_More_Apps.setAdapter(adapterApp);
                        }
                    });
                } else {
                    if (!isAlreadyCall) {
                        callApiForApplist();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            callApiForApplist();
        }

    }


    private void callApiForApplist() {
        // The request starts from a new thread; its callback re-enters setAppInList or
        // showMoreApps, which hand the view update to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                CallAPI.callGet("", "splash_43/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(final int code, final String response) {

                        // Set before re-entering setAppInList so that an empty data array in this
                        // response does not start another request.
                        isAlreadyCall = true;

                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        pref.setPrefString("splash1_json", response);

                        // The time is stored before setAppInList runs again, so the difference
                        // comes out near 0 hours and the new JSON is rendered rather than fetched
                        // again.
                        setTimeForApp();

                        setAppInList();

                    }

                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onFailure(final int code, final String response) {
                        // A failed refresh shows the cached list, if there is one, and is not
                        // repeated for an empty one.
                        if (!TextUtils.isEmpty(pref.getPrefString("splash1_json"))) {
                            isAlreadyCall = true;
                            showMoreApps();
                        }
                    }
                });


            }
        }).start();
    }

    /**
     * Writes the fetch time in the pattern that setAppInList parses; within this class it is
     * called only after a successful request.
     */
    void setTimeForApp() {

        Calendar rightNow = Calendar.getInstance();

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        String currants_time = formatter.format(rightNow.getTime());

        pref.setPrefString("time_of_get_app_splash", currants_time);
    }


    @Override
    public void onBackPressed() {
    }


    /**
     * The gm flag in the package-named preferences goes from missing to "0" on first run, then to
     * "1" once SendAppToken is started while online; offline launches leave it at "0", so a later
     * launch retries.
     */
    private void setStoreToken(String app_name) {

        sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gm = sp.getString("gm", "");

        if (i == 0 && gm.equals("")) {

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("gm", "0");
            editor.commit();

            gm = sp.getString("gm", "");
        }

        if (isOnline()) {
            // If starting the task throws, gm stays "0" and the next launch tries again.
            try {
                if (gm.equals("0")) {
                    new SendAppToken(getApplicationContext()).execute(app_name);

                    editor = sp.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Builds the interstitial with the ad unit id from resources; its listener reloads after each
     * close so a later tap on start can show a fresh ad. The local variable shadows the field, and
     * onCreate stores the returned object.
     */
    private InterstitialAd showAdmobFullAd() {
        InterstitialAd mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return mInterstitialAdMob;
    }


    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        // The null check and isLoaded make a tap before the ad arrives do nothing here.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
