/*
 * Wraps one MediaPlayer at a time. creatSong replaces any earlier player with one built from the
 * song's data URI, and the other methods act on the current player or do nothing while there is
 * none. Most methods lock on the Context passed in, so a replace or release can't interleave with
 * another locked call. start, pause and stop also clear PlayMusicService.AUTOPLAY.
 */
package independenceday.loudspeaker.volume.booster.services;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.model.MyMusic;

public class MediaManagerService {
    /**
     * Static, so the last song passed to creatSong is shared by every instance and stays set after
     * stop.
     */
    public static MyMusic myMusic;
    private MediaPlayer mediaPlayer;
    private Context context;

    public MediaManagerService(Context c) {
        context = c;
    }


    public void creatSong(MyMusic m) {
        synchronized (context) {
        myMusic = m;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The old player is released first so its resources aren't held twice. MediaPlayer.create
        // returns null when the source can't be prepared, and then every call behaves as before
        // the first song, while myMusic still holds the new song.
        mediaPlayer = MediaPlayer.create(context, Uri.parse(m.getData()));
        }
    }

    public void seekTo(int tm)
    {
        synchronized (context) {
            // seekTo in an illegal player state throws IllegalStateException, which is swallowed
            // here, so callers never see it.
            try {

            if (mediaPlayer != null) {
                mediaPlayer.seekTo(tm);
            }
            } catch (Exception e) {
            }
        }
    }

    public boolean isPlay() {
        synchronized (context) {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
        }
    }

    public void start() {
        synchronized (context) {
            try {
                if (mediaPlayer != null) {
                    PlayMusicService.AUTOPLAY = false;
                    mediaPlayer.start();
                }
            } catch (Exception e) {
            }
        }
    }

    public void pause() {
        synchronized (context) {
            try {
                if (mediaPlayer != null) {
                    PlayMusicService.AUTOPLAY = false;
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * After stop no player exists, so later calls are no-ops as before the first song.
     */
    public void stop() {
        synchronized (context) {
            try {
                if (mediaPlayer != null) {
                    PlayMusicService.AUTOPLAY = false;
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Current playback position in milliseconds, or 0 with no player.
     */
    public int getCurretnDuration() {
       synchronized (context) {
        if (mediaPlayer != null) {

            return mediaPlayer.getCurrentPosition();
        }
        return 0;
       }
    }

    public int getDuration() {
       synchronized (context) {
        // Stays 0 with no player or when getDuration throws; MediaPlayer itself reports -1 when no
        // duration is available.
        int duration = 0;
        try {

            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
       }
    }

    /**
     * Returns the live player field itself, so a caller acting on it goes around the lock and null
     * checks of this class.
     */
    public MediaPlayer getMediaPlayer() {
       synchronized (context) {
           return mediaPlayer;
       }
    }

    /**
     * Each scalar runs from 0.0 (silent) to 1.0 (full). With no player the call does nothing.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(leftVolume, rightVolume);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Call this after creatSong. The listener goes only on the current player, so each new song
     * needs it set again.
     */
    public void setAutoComplete(MediaPlayer.OnCompletionListener onCompletionListener)
    {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        }
    }
}
