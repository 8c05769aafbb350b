/*
 * Runs the second screen: a native ad, or a static banner when offline, a one-row horizontal strip
 * of other apps, and buttons to start the main menu, rate, share, open more apps and view the
 * privacy page. The strip uses the same preference keys for the cached JSON and fetch time as
 * MainActivity, so a list fetched there less than six hours earlier is reused here without a
 * request. setAppInList chooses between showing the cache and refetching; callApiForApplist stores
 * a successful response and its time, then re-runs setAppInList; showMoreApps parses the cache
 * into the static lists behind the adapter. Back leaves for BackActivity.
 */
package independenceday.loudspeaker.volume.booster.Splash.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import independenceday.loudspeaker.volume.booster.Menu_Activity;
import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.Splash.Adpater.AppList_Adapter_splash2;
import independenceday.loudspeaker.volume.booster.Splash.TokanData.CallAPI;
import independenceday.loudspeaker.volume.booster.Splash.TokanData.Glob;
import independenceday.loudspeaker.volume.booster.Splash.TokanData.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Second_Start_Activity extends AppCompatActivity{
    ImageView Start_btn, rate_btn, share_btn, privacy_btn, more_btn;
    LinearLayout banner_layout;
    LinearLayout nativeAdContainer;
    private NativeAd nativeAd;

    /**
     * Request code used when the share button asks for storage read access.
     */
    private static final int MY_REQUEST_CODE = 100;
    private RecyclerView grid_More_Apps;

    /**
     * Separate from MainActivity's static lists of the same names; each render clears and refills
     * these so that the same index in all three describes one app.
     */
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> mResults = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    public static ArrayList<String> listIcon = new ArrayList<>();
    private PreferencesUtils pref;
    /**
     * Whole hours since the last fetch, truncated toward zero; 0 when no stored time can be
     * parsed.
     */
    private int totalHours;
    private long diffMills = 0;

    /**
     * Set once a request has succeeded, or has failed while a cache exists, so that an empty data
     * array stops triggering fetches; false again for each new instance.
     */
    private boolean isAlreadyCall = false;
    /**
     * Set true when the start button opens Menu_Activity; being static, it stays true for the rest
     * of the process.
     */
    public static boolean FirstFb = false;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second__start_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mResults.clear();
        // pref must be set before setAppInList reads the cached time and JSON through it.
        pref = PreferencesUtils.getInstance(Second_Start_Activity.this);

        // loadFbNativeAd looks up its own views, so it can run before bindview. bindview must
        // precede setAppInList, because a render on the main thread sets the adapter on
        // grid_More_Apps at once.
        loadFbNativeAd();

        bindview();

        setAppInList();

    }

    private void bindview() {
        grid_More_Apps = findViewById(R.id.grid_More_Apps);
        // One row laid out horizontally, so the apps scroll sideways in a single line.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        grid_More_Apps.setLayoutManager(gridLayoutManager);



        Start_btn = findViewById(R.id.Start_btn);
        Start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstFb = true;
                Intent s1app = new Intent(Second_Start_Activity.this, Menu_Activity.class);
                startActivity(s1app);
            }
        });


        more_btn = findViewById(R.id.more_btn);
        more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // moreapp opens Glob.acc_link, which showMoreApps may already have replaced with
                // the link from the cached JSON.
                if (isOnline()) {
                    moreapp();
                } else {
                    Toast.makeText(Second_Start_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });


        share_btn = findViewById(R.id.share_btn);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the read permission is checked at run time; when it is missing, this
                // tap requests it with MY_REQUEST_CODE instead of sharing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        //resume tasks needing this permission
                        share();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                    }
                } else {
                    // Below API 23 the permission is granted at install, so sharing goes ahead
                    // directly.
                    share();
                }

            }
        });


        privacy_btn = findViewById(R.id.privacy_btn);
        privacy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy page is opened only with a connection; offline, the tap just shows a
                // toast.
                if (isOnline()) {
                    startActivity(new Intent(getApplicationContext(), WebActivity.class));
                } else {
                    Toast.makeText(Second_Start_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });


        rate_btn = findViewById(R.id.rate_btn);
        rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoStore();
            }
        });


    }

    public void gotoStore() {
        // Glob.app_link is used as given; if no installed app handles the URI, startActivity
        // throws ActivityNotFoundException and the toast is shown instead.
        Uri uri = Uri.parse(Glob.app_link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK with CLEAR_TASK opens the target in a task cleared first, rather than on top of
        // this screen.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }

    }

    private void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The text is the app name followed by the store link, both from Glob.
        String shareBody = Glob.app_name + " Created By :" + Glob.app_link;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.banner);
        // insertImage writes the banner into the shared gallery on every share. It returns null
        // when the gallery takes no image, and then the text is shared alone.
        String image = MediaStore.Images
                .Media.insertImage(getContentResolver(), icon, null, null);
        if (image != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
        }
        // A chooser is shown on every share, even when one app could handle it.
        startActivity(Intent.createChooser(shareIntent, "share Image using"));
    }

    private void moreapp() {
        // Opens the same way as gotoStore but without task flags, with the same toast fallback.
        Uri uri = Uri.parse(Glob.acc_link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }

    }

    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A connecting network counts as online, so requests and ad loads can still fail
        // afterwards.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    private void loadFbNativeAd() {

        nativeAdContainer = findViewById(R.id.native_ad_container);
        banner_layout = findViewById(R.id.banner_layout);

        // Online, the banner is hidden but keeps its space (INVISIBLE) and the native container is
        // shown; offline, the banner shows and the container leaves the layout (GONE).
        if (isOnline()) {
            banner_layout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            // The native ad placement id comes from resources.
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));

            NativeAdListener nativeAdListener = new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e("TAG", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On error only a log is written; the container stays visible, with no ad view
                    // in it.
                    Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    Log.d("TAG", "Native ad is loaded and ready to be displayed!");

                    nativeAdContainer = findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(Second_Start_Activity.this);

                    // Inflated without attaching so the root is returned as the LinearLayout, then
                    // added to the container explicitly on the next line.
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);

                    nativeAdContainer.addView(adView);

                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(Second_Start_Activity.this, nativeAd, true);
                    // Inserted at index 0 so the AdChoices view comes first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);

                    AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // Without a call to action, the button is hidden but keeps its space in the
                    // layout.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Only the title and call-to-action button are passed as clickable views; the
                    // media and icon views are passed as their own arguments.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("TAG", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("TAG", "Native ad impression logged!");
                }
            };

            nativeAd.setAdListener(nativeAdListener);
            nativeAd.loadAd();
        } else {
            banner_layout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }
    }
    /**
     * Reads the time written by either activity's setTimeForApp, since both use the same key; a
     * stored time that fails to parse counts as fresh.
     */
    private void setAppInList() {

        // Current time
        int hoursInDifference = 0;
        Calendar midNightCal = Calendar.getInstance();
        // This pattern must stay identical to the one in setTimeForApp; a stored time that fails
        // to parse counts as 0 hours, so a non-empty cache would then never be refreshed.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currants_time = formatter.format(midNightCal.getTime());

        String storedTime = pref.getPrefString("time_of_get_app_splash");

        try {
            Date date1 = formatter.parse(currants_time);
            Date date2 = formatter.parse(storedTime);

            // Example: stored 08:00:00 and now 13:59:59 on the same day gives 21599000 ms, which
            // is 5 whole hours, so the cache is shown; from 14:00:00 it is 6 and a refetch follows
            // when online.
            diffMills = date1.getTime() - date2.getTime();
            hoursInDifference = (int) (diffMills / (1000 * 60 * 60));

            totalHours = hoursInDifference;
        } catch (Exception e) {
            // A missing or malformed stored time, as before any fetch, lands here; showMoreApps
            // then fetches only if no JSON is cached.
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

    private void showMoreApps() {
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
                // then leaves the strip as it was.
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
                    final AppList_Adapter_splash2 adapterApp = new AppList_Adapter_splash2(Second_Start_Activity.this, listUrl, listIcon, listName);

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
                    // An empty data array refetches only until the first success, or a failure
                    // with a cache, so repeated empty answers cannot cause a loop.
                    if (!isAlreadyCall) {
                        callApiForApplist();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no cached JSON, a fetch always starts, whatever isAlreadyCall holds.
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
                        // Overwrites the cached response that MainActivity also reads under this
                        // key.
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
     * Writes the fetch time in the pattern that setAppInList parses, under the key MainActivity
     * also uses.
     */
    void setTimeForApp() {

        Calendar rightNow = Calendar.getInstance();

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        String currants_time = formatter.format(rightNow.getTime());

        pref.setPrefString("time_of_get_app_splash", currants_time);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and BackActivity is then started in its place.
        super.onBackPressed();
        Intent i = new Intent(Second_Start_Activity.this, BackActivity.class);
        startActivity(i);
        finish();
    }

}
