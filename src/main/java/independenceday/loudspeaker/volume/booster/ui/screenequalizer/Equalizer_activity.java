/*
 * Hosts a two-page pager, with the equalizer page first and the bass booster page second, plus two
 * tab labels whose colors follow the selected page. onCreate sets the layout, goes full screen and
 * binds views with ButterKnife. It then builds the pages and only afterwards attaches the page
 * listener, so the first highlight comes from initViews and not from the listener. A guide dialog
 * appears on first visit, keyed on a saved setting. A listener slot and a back flag are public
 * static, so they outlive this instance and can be reached from elsewhere.
 */
package independenceday.loudspeaker.volume.booster.ui.screenequalizer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.adapter.CustomPagerAdapter;
import independenceday.loudspeaker.volume.booster.ui.screenbooster.fragment.FragmentBassBoos;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.dialog.DialogGuide;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.fragment.FragmentManagerEqualizer;
import independenceday.loudspeaker.volume.booster.utils.CommonUtils;

public class Equalizer_activity extends MusicActivity {

    @BindView(R.id.tv_bass_booster)
    TextView tvBassBooster;
    @BindView(R.id.tv_equalizer)
    TextView tvEqualizer;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private CustomPagerAdapter adapter;
    /**
     * Set to true once back has been handled. Because it is static, it stays true across
     * instances, and nothing in this class resets it.
     */
    public static boolean opationbackfb = false;

    /**
     * Holds a single listener for equalizer changes at a time; setOnChangeEqualizer replaces
     * whatever was stored before.
     */
    public static OnChangeEqualizer onChangeEqualizer;

    //this method is used for asking permissions
    public void askForPermission() {
        // Requests READ_EXTERNAL_STORAGE with request code 1, and only when it is not already
        // granted.
        int permission = ContextCompat.checkSelfPermission(Equalizer_activity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer_activity);

        // full screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout. initViews and initControl use the bound fields, so they run after it.
        ButterKnife.bind(this);

        initViews();
        initControl();

        // Any failure while showing the guide is only logged, so it cannot stop the screen from
        // opening.
        try {
            showGuilde();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        adapter = new CustomPagerAdapter(getSupportFragmentManager());
        // Page order matters: index 0 is the equalizer and index 1 is the bass booster. The switch
        // in onPageSelected and the two click handlers rely on this order.
        adapter.addFragment(FragmentManagerEqualizer.newInstance(), "");
        adapter.addFragment(FragmentBassBoos.newInstance(), "");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The page listener is not attached yet, so the first highlight is set here by hand. The
        // bass label keeps its color from the layout.
        tvEqualizer.setTextColor(getResources().getColor(R.color.colorYellow));
    }

    private void initControl() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 makes the equalizer label yellow and the bass label white, and
                // position 1 does the reverse. Any other position leaves both colors unchanged.
                switch (position) {
                    case 0:
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorYellow));
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                    case 1:
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorYellow));
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showGuilde() throws Exception {
        // A null setting means the guide has never been dismissed. DialogGuide saves this same key
        // when it is dismissed, so the guide shows only until the first dismissal.
        if (CommonUtils.getSetting(Equalizer_activity.this, "guide equalizer") == null) {
            new DialogGuide(Equalizer_activity.this, android.R.style.Theme_Translucent_NoTitleBar).show();
        }
    }

    @OnClick(R.id.ll_equalizer)
    public void onEqualizer() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ll_bass_booster)
    public void onBassBooster() {
        viewPager.setCurrentItem(1);
    }

    /**
     * Callback for sound changes: five band levels and a reverb level as shorts, plus virtualizer
     * and bass values as ints.
     */
    public interface OnChangeEqualizer {
        void changeEqualizer(short lv1, short lv2, short lv3,
                             short lv4, short lv5);

        void changeReverb(short level);

        void changeVirtualizer(int level);

        void changeBass(int gValue);
    }

    public static OnChangeEqualizer getOnChangeEqualizer() {
        return onChangeEqualizer;
    }

    public static void setOnChangeEqualizer(OnChangeEqualizer onChangeEqualizer) {
        Equalizer_activity.onChangeEqualizer = onChangeEqualizer;
    }

    @Override
    public void onBackPressed() {
        // The flag is set after super.onBackPressed, which by default finishes this activity.
        super.onBackPressed();
        opationbackfb = true;
    }
}
