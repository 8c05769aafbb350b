/*
 * Fills the shared song list from MediaStore on creation, shows it in a RecyclerView, and on a tap
 * starts PlayMusicService with the row's position and opens PlayMusicActivity with that song. It
 * listens on the default EventBus between onCreate and onDestroy and opens Equalizer_activity when
 * an event carries the message "show tag equalizer". Because the list is static, each creation of
 * this screen rebuilds it in place for every holder.
 */
package independenceday.loudspeaker.volume.booster.ui.screenplaymusic;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.adapter.ListMusicAdapter;
import independenceday.loudspeaker.volume.booster.services.EvenBusService;
import independenceday.loudspeaker.volume.booster.services.PlayMusicService;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.Equalizer_activity;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.MusicActivity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.model.MyMusic;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.view.PlayMusicActivity;
import independenceday.loudspeaker.volume.booster.utils.RcvItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * Lists the device's songs; a tap plays the song through PlayMusicService and opens the player.
 */
public class Tracklist_Activity extends MusicActivity {
    /**
     * The songs found on the device, shared with the player service, the player screen and its
     * list.
     */
    public static ArrayList<MyMusic> listMyMusic = new ArrayList<>();
    /**
     * Created in onCreate, which always runs before onResume refreshes it.
     */
    private ListMusicAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracklist);
        EventBus.getDefault().register(this);
        // Loaded before the adapter is built, so the first layout already has the songs.
        loadMusic();
        RecyclerView rcvMusic = findViewById(R.id.rcv_music);
        rcvMusic.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListMusicAdapter(this, listMyMusic);
        rcvMusic.setAdapter(adapter);
        rcvMusic.addOnItemTouchListener(new RcvItemClickListener(this, new RcvItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intentService = new Intent(Tracklist_Activity.this, PlayMusicService.class);
                // The service gets only the position, an index into listMyMusic, while the player
                // screen gets the song object itself.
                intentService.putExtra("position myMusic", position);
                startService(intentService);
                Intent intent = new Intent(Tracklist_Activity.this, PlayMusicActivity.class);
                intent.putExtra("put myMusic to main detail", listMyMusic.get(position));
                intent.putExtra("key put intent", 0f);
                startActivity(intent);
            }
        }));
    }

    private void loadMusic() {
        // Cleared first so reopening the screen does not append a second copy of every song.
        listMyMusic.clear();
        // Only rows flagged as music are read, sorted by title; the getters below follow the
        // projection's order, 0 for the file path through 5 for the album id.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.ALBUM_ID},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // Without a cursor the list stays empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // The album id is appended to the album-art content URI, giving each song the URI of
            // its cover.
            Uri albumArt = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getLong(5));
            listMyMusic.add(new MyMusic(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getLong(3), cursor.getLong(4), albumArt.toString()));
        }
        cursor.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The playing song may have changed while the player was open.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventClick(EvenBusService event) {
        // getMsg must return non-null; any other message is ignored.
        if (event.getMsg().equals("show tag equalizer")) {
            startActivity(new Intent(Tracklist_Activity.this, Equalizer_activity.class));
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
