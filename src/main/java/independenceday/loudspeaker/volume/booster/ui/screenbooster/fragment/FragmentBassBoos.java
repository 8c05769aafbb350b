/*
 * Shows three seek bars for bass, virtualizer and reverb, seeded from the LevelModel that the host
 * MusicActivity returns. Each move writes the new value into that model, saves the whole model to
 * preferences and, when a change listener is registered, passes the value on so playback can apply
 * it. The host activity must be a MusicActivity, or the cast in onCreateView throws.
 */
package independenceday.loudspeaker.volume.booster.ui.screenbooster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.Equalizer_activity;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.LevelModel;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.MusicActivity;

/**
 * The bass booster page: bass and virtualizer strength (0 to 1000) and the reverb preset (0 for
 * none to 6). Every change is saved and handed to the player through
 * Equalizer_activity.getOnChangeEqualizer().
 */
public class FragmentBassBoos extends Fragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * The host activity's model, set in onCreateView, so the progress callbacks depend on the view
     * having been created first.
     */
    private LevelModel levelModel;

    public static FragmentBassBoos newInstance() {
        return new FragmentBassBoos();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bass_boost, container, false);
        levelModel = ((MusicActivity) getActivity()).getLevelModel();
        setup(view.findViewById(R.id.seekbar_bass), 1000, levelModel.getBass());
        setup(view.findViewById(R.id.seekbar_virtualizer), 1000, levelModel.getVirtualizer());
        setup(view.findViewById(R.id.seekbar_reverb), 6, levelModel.getReverb());
        return view;
    }

    /**
     * setMax comes before setProgress because a bar clamps progress to its current max, 100 by
     * default: a saved bass of 500 set first would become 100. The listener is attached last, so
     * seeding the saved value does not fire onProgressChanged and save it again.
     */
    private void setup(SeekBar seekBar, int max, int value) {
        seekBar.setMax(max);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Read on every change rather than cached, so a listener registered after this page opened
        // is still reached; progress set from code and from touch is handled alike here.
        Equalizer_activity.OnChangeEqualizer onChangeEqualizer = Equalizer_activity.getOnChangeEqualizer();
        switch (seekBar.getId()) {
            case R.id.seekbar_bass:
                levelModel.setBass(progress);
                if (onChangeEqualizer != null) {
                    onChangeEqualizer.changeBass(progress);
                }
                break;
            case R.id.seekbar_virtualizer:
                levelModel.setVirtualizer(progress);
                if (onChangeEqualizer != null) {
                    onChangeEqualizer.changeVirtualizer(progress);
                }
                break;
            case R.id.seekbar_reverb:
                levelModel.setReverb((short) progress);
                if (onChangeEqualizer != null) {
                    onChangeEqualizer.changeReverb((short) progress);
                }
                break;
        }
        levelModel.save(getActivity());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
