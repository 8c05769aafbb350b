/*
 * Shows the shared track list in a one-column RecyclerView inside PlayMusicActivity, keeps it
 * scrolled to the current song with an "index/total" counter, and lets the user re-sort the list
 * from a popup menu. Tapping a row restarts PlayMusicService with the tapped position and passes
 * the chosen song to the host activity so its detail view follows. Every read and sort goes
 * through the static Tracklist_Activity.listMyMusic, so sorting here reorders the list other
 * screens read too. onCreateView must run first, because it binds the views and builds the adapter
 * that updateLv and the tap handler use.
 */
package independenceday.loudspeaker.volume.booster.ui.screenplaymusic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.adapter.ListMusicAdapter;
import independenceday.loudspeaker.volume.booster.services.PlayMusicService;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.model.MyMusic;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.view.PlayMusicActivity;
import independenceday.loudspeaker.volume.booster.utils.CommonUtils;
import independenceday.loudspeaker.volume.booster.utils.RcvItemClickListener;

import java.util.Collections;
import java.util.Comparator;

@SuppressLint("ValidFragment")
public class FragmentListMusic2 extends Fragment {

    @BindView(R.id.loSort)
    View loSort;
    @BindView(R.id.cRecyclerView)
    RecyclerView lvSong;
    /**
     * Song the list is centred on; while it is null, initData leaves the scroll position and
     * counter untouched.
     */
    private MyMusic audio;
    /**
     * Tap lock: true from a handled tap until 500 ms later, so a burst of taps restarts the
     * service only once.
     */
    public boolean isClick = false;
    public PlayMusicActivity detailActivity;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.tvSort)
    TextView tvSort;
    public ListMusicAdapter audioDetailAdapter;
    /**
     * Static, so it can be read without a fragment instance; each handled tap sets it to whether
     * PlayMusicService reported playing just before the service was restarted.
     */
    public static boolean check;

    public FragmentListMusic2(MyMusic audio) {
        this.audio = audio;
    }

    public MyMusic getAudio() {
        return audio;
    }

    public void setAudio(MyMusic audio) {
        this.audio = audio;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_music_two_app, container, false);
        ButterKnife.bind(this, view);
        // The cast requires the host to be PlayMusicActivity; the tap handler later calls
        // setMyMusic and showDetailSong on it.
        detailActivity = (PlayMusicActivity) getActivity();
        // initData must follow ButterKnife.bind because it uses lvSong and tvPosition; initControl
        // then attaches the tap listener to the configured list.
        initData();
        initControl();
        return view;
    }

    private void initControl() {
        lvSong.addOnItemTouchListener(new RcvItemClickListener(getActivity(), new RcvItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // Ignore repeated taps until the delayed reset below runs
                if (!isClick) {
                    isClick = true;
                    if (PlayMusicService.mediaManagerService != null && PlayMusicService.mediaManagerService.isPlay()) {
                        check = true;
                    } else {
                        check = false;
                    }
                    // If the activity is embedded in a parent activity, the service is driven
                    // through the parent; otherwise getParent returns null and the fragment's own
                    // activity is used.
                    Activity activity = ((Activity) getContext()).getParent();
                    if (activity == null) {
                        activity = (Activity) getContext();
                    }
                    ContextWrapper wrapper = new ContextWrapper(activity);
                    Intent intentService = new Intent(getActivity(), PlayMusicService.class);
                    // The service is stopped and then started again, with the tapped row index
                    // under the "position myMusic" key, so each tap restarts it rather than only
                    // delivering a new intent to a running instance.
                    wrapper.stopService(intentService);
                    intentService.putExtra("position myMusic", position);
                    wrapper.startService(intentService);
                    // The song is read from the adapter at the tapped row, so the host's detail
                    // view shows the same entry the position refers to.
                    setAudio(audioDetailAdapter.getItembyPostion(position));
                    detailActivity.setMyMusic(getAudio());
                    detailActivity.showDetailSong(getAudio());
                    // Releases the tap lock after 500 ms through a Handler on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClick = false;
                        }
                    }, 500);
                }
            }
        }));
    }

    public void initData() {

        // The adapter reads from the static Tracklist_Activity list; a GridLayoutManager with a
        // span of 1 lays the rows out as a plain vertical list.
        audioDetailAdapter = new ListMusicAdapter(getActivity(), Tracklist_Activity.listMyMusic);
        lvSong.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        lvSong.setAdapter(audioDetailAdapter);
        if (audio != null) {
            int indexSong = CommonUtils.getIndexSong(getAudio(), Tracklist_Activity.listMyMusic);
            lvSong.scrollToPosition(indexSong);
            // The counter is 1-based: a song at index 4 in a 10-song list shows "5/10".
            tvPosition.setText((indexSong + 1) + "/" + audioDetailAdapter.getList().size());
        }

    }

    /**
     * Re-renders after the current song or the list order changes; the index is looked up again
     * because a sort moves the song, then the list scrolls to it and the counter is refreshed.
     */
    public void updateLv(MyMusic audio) {
        setAudio(audio);
        audioDetailAdapter.notifyDataSetChanged();
        int indexSong = CommonUtils.getIndexSong(getAudio(), Tracklist_Activity.listMyMusic);
        lvSong.scrollToPosition(indexSong);
        tvPosition.setText((indexSong + 1) + "/" + audioDetailAdapter.getList().size());
    }


    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_song, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.actionDateAdd:
                        // Each case sorts the static list in place in ascending order; this one
                        // orders by getDateAdd, so the smallest value comes first.
                        Collections.sort(Tracklist_Activity.listMyMusic, new Comparator<MyMusic>() {
                            @SuppressLint("NewApi")
                            @Override
                            public int compare(MyMusic o1, MyMusic o2) {
                                return Long.compare(o1.getDateAdd(), o2.getDateAdd());
                            }
                        });
                        tvSort.setText(getString(R.string.date_add));
                        break;

                    case R.id.actionName:
                        Collections.sort(Tracklist_Activity.listMyMusic, new Comparator<MyMusic>() {
                            @Override
                            public int compare(MyMusic o1, MyMusic o2) {
                                // String.compareTo is case-sensitive, so titles starting with an
                                // uppercase letter sort before titles starting with a lowercase
                                // one.
                                return o1.getTitle().compareTo(o2.getTitle());
                            }
                        });
                        tvSort.setText(getString(R.string.name));
                        break;
                    case R.id.actionArtist:
                        Collections.sort(Tracklist_Activity.listMyMusic, new Comparator<MyMusic>() {
                            @Override
                            public int compare(MyMusic o1, MyMusic o2) {
                                // Artist order uses the same case-sensitive comparison, applied to
                                // getArctis.
                                return o1.getArctis().compareTo(o2.getArctis());
                            }
                        });
                        tvSort.setText(getString(R.string.Artist));
                        break;
                    default:
                        break;
                }
                // Runs for every item, including an unknown id, so the rows are refreshed and the
                // current song's new position is found again.
                updateLv(getAudio());
                return true;
            }
        });
        popup.show();
    }

    /**
     * ButterKnife binds this to taps on loSort; it opens the sort menu anchored on that view.
     */
    @OnClick({R.id.loSort})
    public void sort() {
        showPopupMenu(loSort);
    }
}
