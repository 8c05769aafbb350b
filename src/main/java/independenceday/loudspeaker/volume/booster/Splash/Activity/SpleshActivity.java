/*
 * Shows the splash layout full-screen, starts loading an AdMob interstitial, and after a 6000 ms
 * delay either shows that ad or opens MainActivity and finishes. If the ad is shown, the listener
 * built in showAdmobFullAd moves on to MainActivity when the ad is closed. So the user reaches the
 * main screen once, either by the timer or by closing the ad. The ad field is shared by the timer,
 * the loader and the show helper. onDestroy cancels the pending timer.
 */
package independenceday.loudspeaker.volume.booster.Splash.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import independenceday.loudspeaker.volume.booster.R;

public class SpleshActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAdMob;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);

        // Registers the device id kept in string resources as a test device in the Facebook ads
        // settings.
        AdSettings.addTestDevice(getResources().getString(R.string.device_id));

        // Must run before loadAdmobAd, which calls loadAd on this field and would hit null
        // otherwise.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // After the splash delay, show the ad if ready, otherwise go straight to the main screen
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Whether the ad has loaded is checked only once, when the 6000 ms delay ends; an
                // ad that loads later is never shown from here.
                if (mInterstitialAdMob.isLoaded()){
                    showAdmobInterstitial();
                }
                else {
                    Intent intent = new Intent(SpleshActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 6000);

    }
    /**
     * Builds the interstitial with the unit id from resources and a listener, but does not load
     * it; the caller stores the result in the field.
     */
    private InterstitialAd showAdmobFullAd() {
        final InterstitialAd interstitialAdmob = new InterstitialAd(this);
        interstitialAdmob.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Starts another load on the same ad object before leaving for MainActivity.
                loadAdmobAd();
                Intent intent = new Intent(SpleshActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        return interstitialAdmob;
    }
    /**
     * Sends a default, empty ad request to whatever interstitial the field holds at the time of
     * the call.
     */
    private void loadAdmobAd() {
        AdRequest adMobRequest = new AdRequest.Builder()
                .build();
        mInterstitialAdMob.loadAd(adMobRequest);
    }

    private void showAdmobInterstitial() {
        // Shows nothing if the ad is absent or not yet loaded.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * The delay ends with the activity, so a destroyed or recreated splash moves on only once.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Consumes the back key without calling super, so back does not close the splash while the
     * timer runs.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
