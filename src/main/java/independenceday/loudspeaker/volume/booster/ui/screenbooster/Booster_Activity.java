/*
 * A screen where the user picks which of four sound streams (media, notification, ring, alarm) to
 * boost, then opens VolumeBoosterActivity for a result. The four rows toggle the isCheck flags
 * that feed checkBooster, which compares each chosen stream's volume with its maximum and sets the
 * button text. checkBooster runs at start, on every volume-change broadcast and after each toggle.
 * The guide dialog appears on each create until it has saved the "guide" flag.
 */
package independenceday.loudspeaker.volume.booster.ui.screenbooster;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.dialog.DialogShowDiscover;
import independenceday.loudspeaker.volume.booster.ui.screenbooster.model.IsCheckVolumeModel;
import independenceday.loudspeaker.volume.booster.ui.screenbooster.view.VolumeBoosterActivity;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.MusicActivity;

public class Booster_Activity extends MusicActivity {

    /**
     * Static and set to true on each boost tap; this class never sets it back to false.
     */
    public static boolean boosterfb = false;

    @BindView(R.id.btn_boost_now)
    Button btnBooster;
    @BindView(R.id.iv_check_alarm)
    ImageView ivCheckAlarm;
    @BindView(R.id.iv_check_media)
    ImageView ivCheckMedia;
    @BindView(R.id.iv_check_notify)
    ImageView ivCheckNotify;
    @BindView(R.id.iv_check_phone)
    ImageView ivCheckPhone;
    @BindView(R.id.iv_play)
    RelativeLayout ivPlay;
    @BindView(R.id.iv_round)
    ImageView ivRound;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private AudioManager audioManager;
    private BroadcastReceiver receiver;
    private IntentFilter intentFilter;
    private ViewAnimator pulse;

    /**
     * All four streams start selected, so the first checkBooster call considers every stream.
     */
    private boolean isCheckAlarm = true;
    private boolean isCheckMedia = true;
    private boolean isCheckNotify = true;
    private boolean isCheckPhone = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must come after setContentView so the bound fields exist before initViews uses ivPlay,
        // ivRound and btnBooster.
        ButterKnife.bind(this);


        Log.e("Frm","Booster");
        // Same "Pref" file that the guide dialog writes, so its "guide" flag is seen here.
        sharedPreferences = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        initViews();
        initControl();
    }

    private void initControl() {
        // System broadcast action sent when a stream volume changes; the action string is written
        // out literally.
        intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("Change","Volume");
                // Fires on a change to any stream, and checkBooster then re-reads all four
                // streams.
                checkBooster();
            }
        };
        // Unregistered only in onDestroy, so it keeps firing while the activity sits stopped in
        // the background.
        registerReceiver(receiver, intentFilter);
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        // Pulsing scale and fade on the play button, looping forever and reversing each cycle.
        pulse = ViewAnimator
                .animate(ivPlay)
                .duration(3000)
                .scale(0.5f, 1f)
                .alpha(0.9f, 1f, 0.9f)
                .repeatCount(ValueAnimator.INFINITE)
                .repeatMode(ValueAnimator.REVERSE)
                .start();
        // Sets the button text before the first volume-change broadcast arrives, and stops the
        // pulse when the streams are already boosted.
        checkBooster();
        // One full turn about the view's centre (0.5 of its width and height) every 5 seconds at
        // constant speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivRound.startAnimation(rotateAnimation);

        // A false default means the dialog shows on first use and on each later create until it
        // has been dismissed once.
        if (!sharedPreferences.getBoolean("guide", false)) {
            new DialogShowDiscover(Booster_Activity.this, android.R.style.Theme_Translucent_NoTitleBar).show();
        }

    }

    /**
     * Returns true when at least one selected stream is below its maximum. Example: media selected
     * at 10 of 15 and the others at max gives true and the "boost now" text. With all four
     * unselected the condition is false, so the text reads boosted. The pulse starts only in
     * initViews, so once cancelled here it stays stopped for this activity.
     */
    public boolean checkBooster() {
        if ((isCheckMedia && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ||
                (isCheckNotify && audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) < audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)) ||
                (isCheckPhone && audioManager.getStreamVolume(AudioManager.STREAM_RING) < audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)) ||
                (isCheckAlarm && audioManager.getStreamVolume(AudioManager.STREAM_ALARM) < audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)))) {
            btnBooster.setText(getResources().getString(R.string.boost_now));
            return true;
        } else {
            btnBooster.setText(getResources().getString(R.string.boosted_volume));
            // clearAnimation clears an animation set with startAnimation; the ViewAnimator pulse
            // on ivPlay is cancelled apart.
            ivPlay.clearAnimation();
            pulse.cancel();
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered.
        // Catching it lets super.onDestroy still run.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @OnClick(R.id.rl_media)
    public void checkMedia() {
        // The icon's visibility is the toggle state. isShown is true only when the icon and all
        // its parents are visible and attached; otherwise the tap selects the stream.
        if (ivCheckMedia.isShown()) {
            ivCheckMedia.setVisibility(View.GONE);
            isCheckMedia = false;
        } else {
            ivCheckMedia.setVisibility(View.VISIBLE);
            isCheckMedia = true;
        }
        checkBooster();
    }

    @OnClick(R.id.rl_notify)
    public void checkNotify() {
        if (ivCheckNotify.isShown()) {
            ivCheckNotify.setVisibility(View.GONE);
            isCheckNotify = false;
        } else {
            ivCheckNotify.setVisibility(View.VISIBLE);
            isCheckNotify = true;
        }
        checkBooster();
    }

    @OnClick(R.id.rl_phone)
    public void checkPhone() {
        if (ivCheckPhone.isShown()) {
            ivCheckPhone.setVisibility(View.GONE);
            isCheckPhone = false;
        } else {
            ivCheckPhone.setVisibility(View.VISIBLE);
            isCheckPhone = true;
        }
        checkBooster();
    }

    @OnClick(R.id.rl_alarm)
    public void checkAlarm() {
        if (ivCheckAlarm.isShown()) {
            ivCheckAlarm.setVisibility(View.GONE);
            isCheckAlarm = false;
        } else {
            ivCheckAlarm.setVisibility(View.VISIBLE);
            isCheckAlarm = true;
        }
        checkBooster();
    }

    private void actionBooster() {
        boosterfb = true;
        Intent intent = new Intent(this, VolumeBoosterActivity.class);
        // When no selected stream needs boosting, VolumeBoosterActivity opens without the
        // "Booster" extra. Both paths use request code 1000, and the check here also refreshes the
        // button text.
        if (!checkBooster()) {
            startActivityForResult(intent, 1000);
        } else {
            // The model takes media, phone, notify, alarm, which differs from the field order
            // here; keep that order if either side changes.
            intent.putExtra("Booster", new IsCheckVolumeModel(isCheckMedia, isCheckPhone, isCheckNotify, isCheckAlarm));
            startActivityForResult(intent, 1000);
        }
    }

    @OnClick(R.id.btn_boost_now)
    public void boosterVolume() {
        actionBooster();
    }
}
