/*
 * The constructor-free setup happens in onCreate, which routes all five menu buttons to one
 * onClick; each button then opens its own screen with a plain startActivity, so this screen stays
 * underneath on the back stack. onResume reads three static flags owned by Second_Start_Activity,
 * Booster_Activity and Equalizer_activity. It clears all three before asking for an ad, so one set
 * flag gives at most one ad request. The ad is requested and then shown from inside its load
 * callback, so it appears as soon as loading finishes.
 */
package independenceday.loudspeaker.volume.booster;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import independenceday.loudspeaker.volume.booster.Splash.Activity.Second_Start_Activity;
import independenceday.loudspeaker.volume.booster.ui.SettingAppActivity;
import independenceday.loudspeaker.volume.booster.ui.screenbooster.Booster_Activity;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.Equalizer_activity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.fragment.VolumeDetails_Activity;

/**
 * The app's menu: one button per screen. Coming here from the second splash screen, or back from
 * the booster or the equalizer, sets a static flag there; each time this screen is shown a set
 * flag loads the full-screen Facebook ad once and is cleared.
 */
public class Menu_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced by a new ad object on every loadFbFullAd call; nothing else reads it besides the
     * listener that shows it.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        findViewById(R.id.btn_booster).setOnClickListener(this);
        findViewById(R.id.btn_equalizer).setOnClickListener(this);
        findViewById(R.id.btn_volume).setOnClickListener(this);
        findViewById(R.id.btn_music).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any one flag is enough; for example, after coming back from the booster with boosterfb
        // true, the ad is requested once and all flags end up false.
        if (Second_Start_Activity.FirstFb || Booster_Activity.boosterfb || Equalizer_activity.opationbackfb) {
            // All three are cleared together, even those that were already false, so a later
            // onResume with no flag newly set loads nothing.
            Second_Start_Activity.FirstFb = false;
            Booster_Activity.boosterfb = false;
            Equalizer_activity.opationbackfb = false;
            loadFbFullAd();
        }
    }

    private void loadFbFullAd() {
        // The placement id comes from the interstitial_fb string resource.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is only logged: there is no retry, and no ad appears until a flag
                // is set again.
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing from onAdLoaded means the ad appears whenever the asynchronous load
                // ends, even if the user has already pressed a menu button.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Returns at once; the outcome arrives later through the listener above.
        interstitialAd.loadAd();
    }

    @Override
    public void onClick(View v) {
        // Ids not in the five cases fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_booster:
                startActivity(new Intent(Menu_Activity.this, Booster_Activity.class));
                break;

            case R.id.btn_equalizer:
                startActivity(new Intent(Menu_Activity.this, Equalizer_activity.class));
                break;

            case R.id.btn_volume:
                startActivity(new Intent(Menu_Activity.this, VolumeDetails_Activity.class));
                break;

            case R.id.btn_music:
                startActivity(new Intent(Menu_Activity.this, Tracklist_Activity.class));
                break;

            case R.id.btn_setting:
                startActivity(new Intent(Menu_Activity.this, SettingAppActivity.class));
                break;

            default:
                break;
        }
    }
}
