/*
 * In onCreate the service builds the static player wrapper, the notification channel, a receiver
 * for six actions, the media-button receiver and a one-second position ticker. onStartCommand and
 * the receiver both go through playSong. playSong picks a song from Tracklist_Activity.listMyMusic
 * by a wrapped index, starts it, and rebuilds four audio effects on the new player's session. It
 * then posts the song and its state on EventBus and refreshes the foreground notification. Screens
 * share state with the service through the static mediaManagerService, CLOSENOTIFI and
 * CANCLICKNOTIFI, and through Equalizer_activity's listener slot. onDestroy undoes the setup, with
 * the ticker removed before the player is nulled.
 */
package independenceday.loudspeaker.volume.booster.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.ui.Application;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.Equalizer_activity;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.LevelModel;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.MusicActivity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.model.MyMusic;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.view.PlayMusicActivity;
import independenceday.loudspeaker.volume.booster.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

/**
 * Plays Tracklist_Activity.listMyMusic, posts its state on EventBus, shows the controls in a
 * notification and applies the equalizer's levels to its player's audio session.
 */
public class PlayMusicService extends Service implements Equalizer_activity.OnChangeEqualizer {
    /**
     * Static so that screens can read the play state; it is set in onCreate and set to null in
     * onDestroy, so it is null whenever the service is not running.
     */
    public static MediaManagerService mediaManagerService;
    public static boolean AUTOPLAY = false;
    /**
     * True whenever no notification is up; the player screen then starts this service instead of
     * broadcasting to it.
     */
    public static boolean CLOSENOTIFI = true;
    /**
     * A click on the notification opens the player only while this is true.
     */
    public static boolean CANCLICKNOTIFI = true;
    /**
     * The same id names the channel created in onCreate and the one each notification is built on;
     * the two must match.
     */
    private static final String CHANNEL_ID = "music";
    /**
     * Every showNotification uses this one id, so each call replaces the notification instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Created on the thread that runs onCreate, so updateTime runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * The four effects are created together and released together, so equalizer being non-null
     * stands for all four. They stay null until the first song that has a player.
     */
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    private PresetReverb presetReverb;

    /**
     * The playing song's index in listMyMusic, looked up each time, as a sort reorders the list.
     */
    private static int position() {
        // playSong then wraps this result plus or minus one into the list's range.
        return CommonUtils.getIndexSong(MediaManagerService.myMusic, Tracklist_Activity.listMyMusic);
    }

    /**
     * Posts the position in ms each second while playing.
     */
    private final Runnable updateTime = new Runnable() {
        @Override
        public void run() {
            // While paused, nothing is posted, but the task still reschedules itself, so it keeps
            // ticking until onDestroy removes it.
            if (mediaManagerService.isPlay()) {
                EventBus.getDefault().post(new EvenBusService("update time", "" + mediaManagerService.getCurretnDuration()));
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Hears SettingUtils broadcasts from the player screen and the media keys, and the
     * notification's buttons.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only the six actions registered in onCreate, so getAction here is
            // one of the cases below.
            switch (intent.getAction()) {
                // Toggles play and pause, and then rebuilds the notification so its icon and label
                // follow the new state.
                case "play":
                    if (mediaManagerService.isPlay()) {
                        mediaManagerService.pause();
                        EventBus.getDefault().post(new EvenBusService("pause myMusic", ""));
                    } else {
                        mediaManagerService.start();
                        EventBus.getDefault().post(new EvenBusService("play myMusic", ""));
                    }
                    // The player skips the redraw that this post brings after its own play click.
                    EventBus.getDefault().post(MediaManagerService.myMusic);
                    showNotification();
                    break;
                case "next":
                    // The index wraps in playSong; for example, in a list of 5, next from index 4
                    // gives 5, which becomes 0.
                    playSong(position() + 1, null);
                    EventBus.getDefault().post(new EvenBusService("update btn play", ""));
                    break;
                case "previous":
                    // Previous from index 0 gives -1, which becomes 4 in a list of 5.
                    playSong(position() - 1, null);
                    EventBus.getDefault().post(new EvenBusService("update btn play", ""));
                    break;
                case "seerBar":
                    // The extra carries a position in milliseconds as text; a missing or
                    // non-numeric value throws from parseInt.
                    mediaManagerService.seekTo(Integer.parseInt(intent.getStringExtra("content")));
                    break;
                case "close":
                    // Close pauses and removes the notification but leaves the service running;
                    // setting CLOSENOTIFI makes the player screen start the service again next
                    // time.
                    mediaManagerService.pause();
                    stopForeground(true);
                    CLOSENOTIFI = true;
                    EventBus.getDefault().post(new EvenBusService("close notification", ""));
                    break;
                case "open":
                    // The player receives the current song and the current position, converted to
                    // a float.
                    if (CANCLICKNOTIFI) {
                        Intent player = new Intent(context, PlayMusicActivity.class);
                        player.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        player.putExtra("put myMusic to main detail", MediaManagerService.myMusic);
                        player.putExtra("key put intent", (float) mediaManagerService.getCurretnDuration());
                        startActivity(player);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mediaManagerService = new MediaManagerService(this);
        // Notification channels exist only from Android O onward; older versions build the
        // notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.music), NotificationManager.IMPORTANCE_LOW));
        }
        IntentFilter filter = new IntentFilter();
        // These action strings must match the ones broadcast() and the other senders use.
        for (String action : new String[]{"play", "next", "previous", "seerBar", "close", "open"}) {
            filter.addAction(action);
        }
        registerReceiver(receiver, filter);
        ((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(new ComponentName(this, RemoteBroadcastReceiver.class));
        // The ticker starts before any song is loaded; it depends on mediaManagerService, which
        // was assigned above.
        handler.post(updateTime);
    }

    /**
     * Plays the song at "position myMusic", or the one after or before it when "next" says so,
     * with the "equalizer_setup" levels when given.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // When the extra is absent, playback starts at index 0.
            int start = intent.getIntExtra("position myMusic", 0);
            // For example, "position myMusic" 3 with "next" plays index 4, and "previous" plays
            // index 2.
            if ("next".equals(intent.getStringExtra("next"))) {
                start++;
            } else if ("previous".equals(intent.getStringExtra("next"))) {
                start--;
            }
            playSong(start, intent.getStringExtra("equalizer_setup"));
            // Posted only after playSong has returned, including when the list was empty and
            // nothing played.
            EventBus.getDefault().post(new EvenBusService("start services", ""));
        }
        // After the system kills the service, it is not recreated until something starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Plays the song at index, taken round the ends of the list, with the given LevelModel JSON
     * or, when null, the saved one.
     */
    private void playSong(int index, String equalizerSetup) {
        int size = Tracklist_Activity.listMyMusic.size();
        // With an empty list nothing plays and no notification is shown; this also keeps the
        // modulo below from dividing by zero.
        if (size == 0) {
            return;
        }
        // Java's % keeps the sign of the index, so size is added before a second %: index -1 with
        // size 5 gives -1+5=4, 4%5=4; index 7 gives 2+5=7, 7%5=2.
        MyMusic myMusic = Tracklist_Activity.listMyMusic.get((index % size + size) % size);
        mediaManagerService.creatSong(myMusic);
        // A new completion listener is set for each song; replay is checked before shuffle, so
        // when both settings are saved, replay wins.
        mediaManagerService.setAutoComplete(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (CommonUtils.getSetting(PlayMusicService.this, "replay myMusic") != null) {
                    playSong(position(), null);
                } else if (CommonUtils.getSetting(PlayMusicService.this, "save random myMusic") != null) {
                    // The random pick can land on the song that just ended.
                    playSong(new Random().nextInt(Tracklist_Activity.listMyMusic.size()), null);
                } else {
                    // Without either setting, playback moves to the next song and wraps from the
                    // last back to the first.
                    playSong(position() + 1, null);
                }
            }
        });
        mediaManagerService.start();
        // When no levels are passed and none were ever saved, the value is "", and the effects run
        // with their defaults.
        setupEffects(equalizerSetup != null ? equalizerSetup
                : Application.getSharedPreferences().getString(MusicActivity.EQUALIZER_CUSTOM, ""));
        EventBus.getDefault().post(myMusic);
        EventBus.getDefault().post(new EvenBusService("play myMusic", ""));
        showNotification();
    }

    private void setupEffects(String levelJson) {
        // Without a player there is no session to attach to, so the old effects are kept.
        MediaPlayer mediaPlayer = mediaManagerService.getMediaPlayer();
        if (mediaPlayer == null) {
            return;
        }
        // Each new song has its own audio session, so the previous effects are released before the
        // new ones are made.
        releaseEffects();
        int session = mediaPlayer.getAudioSessionId();
        equalizer = new Equalizer(0, session);
        bassBoost = new BassBoost(0, session);
        virtualizer = new Virtualizer(0, session);
        presetReverb = new PresetReverb(0, session);
        equalizer.setEnabled(true);
        bassBoost.setEnabled(true);
        virtualizer.setEnabled(true);
        presetReverb.setEnabled(true);
        // Registers this service so that slider changes on the equalizer screen reach the new
        // effects at once.
        Equalizer_activity.setOnChangeEqualizer(this);
        if (!levelJson.isEmpty()) {
            LevelModel levelModel = Application.getGson().fromJson(levelJson, LevelModel.class);
            short[] levels = levelModel.getLevels();
            // The saved LevelModel must hold at least five levels, or this line throws
            // ArrayIndexOutOfBoundsException.
            changeEqualizer(levels[0], levels[1], levels[2], levels[3], levels[4]);
            changeBass(levelModel.getBass());
            changeVirtualizer(levelModel.getVirtualizer());
            changeReverb(levelModel.getReverb());
        }
    }

    private void releaseEffects() {
        if (equalizer != null) {
            equalizer.release();
            bassBoost.release();
            virtualizer.release();
            presetReverb.release();
        }
    }

    @Override
    public void changeEqualizer(short lv1, short lv2, short lv3, short lv4, short lv5) {
        short[] levels = {lv1, lv2, lv3, lv4, lv5};
        // The range holds the device's minimum and maximum band level in millibels; with
        // -1500..1500, a level of 2000 is set as 1500.
        short[] range = equalizer.getBandLevelRange();
        // At most five bands are set; on a device with fewer bands, the extra levels are ignored.
        for (short band = 0; band < Math.min(levels.length, equalizer.getNumberOfBands()); band++) {
            // A level outside the device's range is refused, so it is brought to the nearest end.
            equalizer.setBandLevel(band, (short) Math.max(range[0], Math.min(range[1], levels[band])));
        }
    }

    @Override
    public void changeReverb(short level) {
        // The value is passed straight through as the preset number.
        presetReverb.setPreset(level);
    }

    @Override
    public void changeVirtualizer(int level) {
        // Virtualizer strength runs from 0 to 1000, and the int is cut to a short.
        virtualizer.setStrength((short) level);
    }

    @Override
    public void changeBass(int gValue) {
        // BassBoost strength likewise runs from 0 to 1000.
        bassBoost.setStrength((short) gValue);
    }

    private void showNotification() {
        MyMusic myMusic = MediaManagerService.myMusic;
        // The play button's icon and label come from this state, so the notification must be
        // rebuilt after every play or pause.
        boolean playing = mediaManagerService.isPlay();
        // startForeground posts the notification and also keeps the service in the foreground;
        // calling it again with the same id updates the notification in place.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_shortcut)
                .setContentTitle(myMusic.getTitle())
                .setContentText(myMusic.getArctis())
                .setContentIntent(broadcast("open"))
                // A notification swiped away counts as closed.
                .setDeleteIntent(broadcast("close"))
                .addAction(0, getString(R.string.previous), broadcast("previous"))
                .addAction(playing ? R.drawable.ic_pause_noti : R.drawable.ic_play_noti,
                        getString(playing ? R.string.pause : R.string.play), broadcast("play"))
                .addAction(0, getString(R.string.next), broadcast("next"))
                .addAction(0, getString(R.string.close), broadcast("close"))
                .build());
        CLOSENOTIFI = false;
    }

    private PendingIntent broadcast(String action) {
        // setPackage limits delivery to this app. All requests share code 0, but their actions
        // differ, so FLAG_UPDATE_CURRENT keeps them as separate PendingIntents.
        return PendingIntent.getBroadcast(this, 0, new Intent(action).setPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onDestroy() {
        // The ticker is removed first because it reads mediaManagerService, which is set to null
        // below.
        handler.removeCallbacks(updateTime);
        unregisterReceiver(receiver);
        ((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(new ComponentName(this, RemoteBroadcastReceiver.class));
        // The listener slot is cleared only if it still points here, so a slot taken by something
        // else is left alone.
        if (Equalizer_activity.getOnChangeEqualizer() == this) {
            Equalizer_activity.setOnChangeEqualizer(null);
        }
        releaseEffects();
        mediaManagerService.stop();
        mediaManagerService = null;
        stopForeground(true);
        CLOSENOTIFI = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
