/*
 * Full-screen player screen for one track: it shows the title, artist, art, blurred background and
 * a position slider, and sends play, next, previous and seek commands to the playback side.
 * Updates arrive through EventBus as text messages (EvenBusService) or as a new MyMusic. Commands
 * go out by starting PlayMusicService with extras when PlayMusicService.CLOSENOTIFI is true, and
 * otherwise by a SettingUtils broadcast. onCreate must run initView before initData and
 * initControl, because both use the views it binds. The static PlayMusicService.CANCLICKNOTIFI
 * flag is turned off while the screen is shown and back on in onStop and onDestroy.
 */
package independenceday.loudspeaker.volume.booster.ui.screenplaymusic.view;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.customview.CustomMySlider;
import independenceday.loudspeaker.volume.booster.models.SettingModel;
import independenceday.loudspeaker.volume.booster.services.EvenBusService;
import independenceday.loudspeaker.volume.booster.services.PlayMusicService;
import independenceday.loudspeaker.volume.booster.ui.Application;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.MusicActivity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.fragment.FragmentListMusic2;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.model.MyMusic;
import independenceday.loudspeaker.volume.booster.utils.BlurBackgroundUtils;
import independenceday.loudspeaker.volume.booster.utils.CommonUtils;
import independenceday.loudspeaker.volume.booster.utils.MediaUtils;
import independenceday.loudspeaker.volume.booster.utils.SettingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayMusicActivity extends MusicActivity implements View.OnClickListener {

    /**
     * Set by the play button so that the next showDetailSong call skips one redraw of the song
     * details; showDetailSong then clears it.
     */
    private boolean clickPlay;
    private Toolbar toolbar;
    public View loSetting;
    public View loName;
    public View loDetails;
    private CustomMySlider customMySlider;
    private ImageView ivEqualizer;
    private ImageView ivPager;
    private ImageView ivPlayOrPause;
    private ImageView ivNext;
    private ImageView ivPrevious;
    private ImageView ivRandomMusic;
    private ImageView ivReplay;
    private ImageView ivBackground;
    private ImageView ivSongDetail;
    private TextView tvName;
    private TextView tvArc;
    private TextView tvTimeStart;
    private TextView tvTimeEnd;
    private FragmentListMusic2 fragmentListMusic2;
    private MyMusic myMusic;
    /**
     * Playback position in milliseconds; the slider holds the same position in whole seconds.
     */
    private int duration = 0;
    private View viewPlayMusic;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hardware volume keys change the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Registered before the views are bound and unregistered in onDestroy, so events are
        // received for the whole life of the activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initControl();
    }

    /**
     * Picks a branch by message text. The icon swaps wait 350 ms, which is after the 300 ms
     * rotation from startRotatingImage has finished.
     */
    @Subscribe
    public void onEventClick(EvenBusService event) {
        if (event.getMsg().equals("close notification")) {
            if (fragmentListMusic2 != null) {
                fragmentListMusic2.updateLv(myMusic);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlayOrPause.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);
        } else if (event.getMsg().equals("pause myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlayOrPause.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);
        } else if (event.getMsg().equals("play myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlayOrPause.setImageResource(R.drawable.ic_pause_noti);
                }
            }, 350);
        } else if (event.getMsg().equals("start services")) {
            // The rotation on "start services" is skipped while the static
            // FragmentListMusic2.check is true; "update btn play" always rotates.
            if (!FragmentListMusic2.check) {
                startRotatingImage();
            }
        } else if (event.getMsg().equals("update btn play")) {
            startRotatingImage();
        } else if (!event.getContent().isEmpty()) {
            // any other message with content carries the current playback position in milliseconds
            duration = Integer.parseInt(event.getContent());
            // Integer division drops the milliseconds, so content "83500" sets the slider to 83
            // while the start label is built from the full 83500.
            customMySlider.setValue(duration / 1000);
            tvTimeStart.setText("" + CommonUtils.converstTime(duration));
        }
    }

    /**
     * A posted MyMusic becomes the current track; it redraws the details unless a play click is
     * pending, and refreshes the list if it was opened.
     */
    @Subscribe
    public void onEventUpdateDetail(MyMusic myMusic) {
        this.myMusic = myMusic;
        showDetailSong(myMusic);
        if (fragmentListMusic2 != null) {
            fragmentListMusic2.updateLv(myMusic);
        }
    }

    public MyMusic getMyMusic() {
        return myMusic;
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event reaches the views while the activity is being destroyed.
        EventBus.getDefault().unregister(this);
        PlayMusicService.CANCLICKNOTIFI = true;
        super.onDestroy();
    }

    public void setMyMusic(MyMusic myMusic) {
        this.myMusic = myMusic;
    }

    private void initView() {
        loSetting = findViewById(R.id.rl_setting);
        loName = findViewById(R.id.ln_name);
        loDetails = findViewById(R.id.ln_details);
        tvArc = findViewById(R.id.tv_singer);
        tvName = findViewById(R.id.tv_name);
        tvName.setSelected(true);
        tvTimeStart = findViewById(R.id.tv_time_start);
        tvTimeEnd = findViewById(R.id.tv_time_end);
        ivPlayOrPause = findViewById(R.id.iv_play);
        ivRandomMusic = findViewById(R.id.iv_random_music);
        ivReplay = findViewById(R.id.iv_replay);
        customMySlider = findViewById(R.id.slider);
        ivPrevious = findViewById(R.id.iv_previous);
        ivNext = findViewById(R.id.iv_next);
        ivPager = findViewById(R.id.iv_pager);
        ivEqualizer = findViewById(R.id.iv_equalizer);
        ivBackground = findViewById(R.id.iv_play_music_background);
        viewPlayMusic = findViewById(R.id.view_play_music);
        toolbar = findViewById(R.id.toolbar);
        ivSongDetail = findViewById(R.id.iv_song);
        customMySlider.setBackgroundColor(getResources().getColor(R.color.colorYellow));
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorYellow));
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setNavigationIcon(R.drawable.iv_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

    }

    private void initData() {
        // Assumes the starting Intent carries extras with the serialized track; the position
        // arrives as a float in milliseconds.
        myMusic = (MyMusic) getIntent().getExtras().getSerializable("put myMusic to main detail");
        // A float such as 65432.0f is truncated to 65432 ms, which gives slider value 65.
        duration = (int) getIntent().getFloatExtra("key put intent", 0);
        customMySlider.setValue(duration / 1000);
        tvTimeStart.setText("" + CommonUtils.converstTime(duration));
        // A stored setting under the key means the mode is on and is shown in the highlight color;
        // a missing one shows white. onClick toggles the same keys.
        if (CommonUtils.getSetting(this, "save random myMusic") != null) {
            ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
        } else {
            ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorWhite));
        }


        if (CommonUtils.getSetting(this, "replay myMusic") != null) {
            ivReplay.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
        } else {
            ivReplay.setColorFilter(getResources().getColor(R.color.colorWhite));
        }
        showDetailSong(myMusic);
        // With no service instance the play button keeps the icon set in the layout.
        if (PlayMusicService.mediaManagerService != null) {
            if (!PlayMusicService.mediaManagerService.isPlay()) {
                ivPlayOrPause.setImageResource(R.drawable.ic_play_noti);
            } else {
                ivPlayOrPause.setImageResource(R.drawable.ic_pause_noti);
            }
        }
        // While this screen is open, the notification click is disabled. onStop and onDestroy set
        // it back to true, and onRestart to false again.
        PlayMusicService.CANCLICKNOTIFI = false;
    }

    @Override
    public void onStop() {
        // Turns the notification click back on while the screen is not visible; onRestart turns it
        // off again.
        PlayMusicService.CANCLICKNOTIFI = true;
        super.onStop();
    }

    /**
     * Disables the notification click again when the screen comes back, as initData did.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        PlayMusicService.CANCLICKNOTIFI = false;
    }

    private void initControl() {
        ivEqualizer.setOnClickListener(this);
        ivPager.setOnClickListener(this);
        ivReplay.setOnClickListener(this);
        ivPlayOrPause.setOnClickListener(this);
        ivRandomMusic.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        // The slider works in seconds, so a value of 42 is broadcast under "seerBar" as "42000"
        // milliseconds.
        customMySlider.setOnValueChangedListener(new CustomMySlider.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                Log.e("====", "onValueChanged: " + value);
                SettingUtils.broadcastIntent(getApplicationContext(), "seerBar", "" + value * 1000);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back icon goes through onBackPressed, so it restores the detail
                // layouts the same way as the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * Stores the track, then redraws text, slider range, art and background, but only when no play
     * click is pending; the flag is cleared afterwards either way.
     */
    public void showDetailSong(MyMusic myMusic) {
        setMyMusic(myMusic);
        if (!clickPlay) {
            tvName.setText(myMusic.getTitle());
            tvArc.setText(myMusic.getArctis());
            // Slider maximum in whole seconds, e.g. a duration of 215300 ms gives 215.3f, which is
            // cast to 215.
            customMySlider.setMax((int) (myMusic.getDuration() / 1000.0f));
            tvTimeEnd.setText(CommonUtils.converstTime(myMusic.getDuration()));
            // Embedded album art bytes from the track's data path; Glide shows ic_song_default
            // when they are null or fail to load.
            byte[] art = MediaUtils.getAlbumart(myMusic.getData(), this);
            Glide.with(this)
                    .load(art)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_song_default)
                            .centerCrop())
                    .into(ivSongDetail);
            // Only when art exists is a blurred copy of the track's image URI loaded into the
            // background through Picasso; both branches make the background views visible.
            if (art != null) {
                ivBackground.setVisibility(View.VISIBLE);
                viewPlayMusic.setVisibility(View.VISIBLE);
                Picasso.get().load(myMusic.getUriImage())
                        .into(BlurBackgroundUtils.getTargetImageBlur(
                                viewPlayMusic,
                                ivBackground,
                                0.7f, 50));
            } else {
                ivBackground.setVisibility(View.VISIBLE);
                viewPlayMusic.setVisibility(View.VISIBLE);
            }
        }
        clickPlay = false;
    }

    @Override
    public void onClick(View view) {
        // Next, previous and play share one pattern: with CLOSENOTIFI true, the service is started
        // with the equalizer levels as JSON, the track's index in Tracklist_Activity.listMyMusic
        // and a "next" extra ("next" or "previous", left out for play); otherwise a plain
        // broadcast command is sent.
        switch (view.getId()) {
            case R.id.iv_next:
                if (PlayMusicService.CLOSENOTIFI) {
                    startRotatingImage();
                    Intent intent = new Intent(this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, Tracklist_Activity.listMyMusic));
                    intent.putExtra("next", "next");
                    startService(intent);
                } else {
                    SettingUtils.broadcastIntent(this, "next", "");
                }
                break;
            case R.id.iv_previous:
                if (PlayMusicService.CLOSENOTIFI) {
                    startRotatingImage();
                    Intent intent = new Intent(this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, Tracklist_Activity.listMyMusic));
                    intent.putExtra("next", "previous");
                    startService(intent);
                } else {
                    SettingUtils.broadcastIntent(this, "previous", "");
                }
                break;
            case R.id.iv_equalizer:
                // Asks whoever listens for "show tag equalizer" to show the equalizer, then closes
                // this screen.
                EventBus.getDefault().post(new EvenBusService("show tag equalizer", ""));
                finish();
                break;
            case R.id.iv_random_music:
                // Toggles random mode by saving null to clear the setting or a SettingModel to set
                // it, and recolors the icon to match; replay below works the same way.
                if (CommonUtils.getSetting(this, "save random myMusic") != null) {
                    CommonUtils.saveSettings(this, "save random myMusic", null);
                    ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorWhite));
                } else {
                    CommonUtils.saveSettings(this, "save random myMusic", new SettingModel("save random myMusic"));
                    ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
                }
                break;
            case R.id.iv_replay:
                if (CommonUtils.getSetting(this, "replay myMusic") != null) {
                    CommonUtils.saveSettings(this, "replay myMusic", null);
                    ivReplay.setColorFilter(getResources().getColor(R.color.colorWhite));
                } else {
                    CommonUtils.saveSettings(this, "replay myMusic", new SettingModel("replay myMusic"));
                    ivReplay.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
                }
                break;
            case R.id.iv_play:
                // Set before the command so the MyMusic event that follows does not redraw the
                // details of the current track.
                clickPlay = true;
                if (PlayMusicService.CLOSENOTIFI) {
                    startRotatingImage();
                    Intent intent = new Intent(this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, Tracklist_Activity.listMyMusic));
                    startService(intent);
                } else {
                    SettingUtils.broadcastIntent(this, "play", "");
                }
                break;
            case R.id.iv_pager:
                // A new fragment object is built on each click, but addFragment only adds it when
                // no earlier list is on the back stack. The detail layouts are hidden while the
                // list covers them.
                fragmentListMusic2 = new FragmentListMusic2(myMusic);
                addFragment(fragmentListMusic2, R.id.fragment);
                loDetails.setVisibility(View.INVISIBLE);
                loName.setVisibility(View.INVISIBLE);
                loSetting.setVisibility(View.INVISIBLE);
                updateToolBar(myMusic.getTitle());
                break;
            default:
                break;
        }
    }

    /**
     * Turns the play button 90 degrees around its center over 300 ms at a steady speed; no
     * fill-after is set, so the image returns to its start angle when the animation ends.
     */
    public void startRotatingImage() {
        RotateAnimation rotate = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setInterpolator(new LinearInterpolator());
        ivPlayOrPause.startAnimation(rotate);
    }

    /**
     * A null title puts the app name back; any other title is shown as is.
     */
    public void updateToolBar(String title) {
        if (title != null) {
            toolbar.setTitle("" + title);
        } else {
            toolbar.setTitle(getString(R.string.app_name));
        }
    }

    @Override
    public void onBackPressed() {
        // The detail layouts come back after 300 ms, while the title resets at once.
        // super.onBackPressed then pops the list fragment if one is on the back stack, and
        // otherwise closes the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loDetails.setVisibility(View.VISIBLE);
                loName.setVisibility(View.VISIBLE);
                loSetting.setVisibility(View.VISIBLE);
            }
        }, 300);
        updateToolBar(null);
        super.onBackPressed();
    }

    /**
     * The fragment's class name serves as the back stack name. popBackStackImmediate with flag 0
     * pops down to an existing entry of that name, keeps it on top and returns true, so a second
     * add of the same fragment class is avoided.
     */
    public void addFragment(Fragment fragment, int frame) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        String backStateName = fragment.getClass().getName();
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName,
                0);
        if (!fragmentPopped) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Enter uses move_right_to_left and pop exit uses back_right_to_left; the other two
            // transitions have no animation.
            transaction.setCustomAnimations(R.anim.move_right_to_left, 0, 0, R.anim.back_right_to_left);
            transaction.add(frame, fragment);
            transaction.addToBackStack(backStateName);
            transaction.commit();
        }
    }
}
