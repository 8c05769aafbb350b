/*
 * Settings screen built on MusicActivity. After the layout is set, ButterKnife binds four views,
 * and the back, discover and shortcut views share one onClick. Each click either finishes the
 * screen, opens the discover dialog on a translucent theme, or calls the inherited addIconVolume.
 */
package independenceday.loudspeaker.volume.booster.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.dialog.DialogShowDiscover;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.MusicActivity;

/**
 * Settings: back, the discover dialog and the home-screen shortcut.
 */
public class SettingAppActivity extends MusicActivity implements View.OnClickListener {

    @BindView(R.id.imBack)
    ImageView imBack;
    @BindView(R.id.lo_Discover)
    LinearLayout loDiscover;
    @BindView(R.id.lo_FloatBtn)
    LinearLayout loFloatBtn;
    @BindView(R.id.lo_shorcut)
    LinearLayout loShorCut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_app);
        // Binding must come after setContentView, or the views it looks for do not exist yet.
        ButterKnife.bind(this);
        imBack.setOnClickListener(this);
        loDiscover.setOnClickListener(this);
        loShorCut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imBack:
                finish();
                break;

            case R.id.lo_Discover:
                // The translucent, title-less theme lets this screen show behind the dialog.
                new DialogShowDiscover(SettingAppActivity.this, android.R.style.Theme_Translucent_NoTitleBar).show();
                break;

            case R.id.lo_shorcut:
                // addIconVolume is inherited from MusicActivity.
                addIconVolume();
                break;

            default:
                break;
        }
    }
}
