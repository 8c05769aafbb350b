/*
 * Shows five band seek bars and a preset button, seeded from the host MusicActivity's LevelModel.
 * A touch on a bar writes that band's level into the model, clears the preset and calls onChange,
 * which saves the model and sends all five levels to the registered listener. Choosing a preset
 * copies its levels into the model, records its index, redraws the bars and calls onChange. Bars
 * redrawn from code report fromUser as false, so redrawing never clears a preset or saves again.
 */
package independenceday.loudspeaker.volume.booster.ui.screenequalizer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.Equalizer_activity;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.LevelModel;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.MusicActivity;
import independenceday.loudspeaker.volume.booster.ui.screenequalizer.dialog.DialogTipEqualizer;
import independenceday.loudspeaker.volume.booster.utils.EqualizerUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The equalizer page: five bands from -15 dB to +15 dB and a preset button. Every change is
 * saved and handed to the player through Equalizer_activity.getOnChangeEqualizer().
 */
public class FragmentManagerEqualizer extends Fragment {
    /**
     * A bar's progress is the band level in millibels plus this offset.
     */
    private static final int LEVEL_OFFSET = 1500;
    /**
     * Layout ids of the bars in band order; index i here is index i in the model's levels and in
     * each preset.
     */
    private static final int[] BAND_IDS = {R.id.seekbar_band1, R.id.seekbar_band2, R.id.seekbar_band3,
            R.id.seekbar_band4, R.id.seekbar_band5};

    private final SeekBar[] bands = new SeekBar[5];
    private Button btnPreset;
    private LevelModel levelModel;
    /**
     * The model stores a preset as its index in this list, so reordering or removing entries
     * changes which preset a saved index names; each entry has exactly five levels, one per bar.
     */
    private static final ArrayList<EqualizerUtils> PRESETS = new ArrayList<>(Arrays.asList(
            new EqualizerUtils("Normal", (short) 300, (short) 0, (short) 0, (short) 0, (short) 300),
            new EqualizerUtils("Classical", (short) 500, (short) 300, (short) -200, (short) 400, (short) 400),
            new EqualizerUtils("Dance", (short) 600, (short) 0, (short) 200, (short) 400, (short) 100),
            new EqualizerUtils("Flat", (short) 0, (short) 0, (short) 0, (short) 0, (short) 0),
            new EqualizerUtils("Folk", (short) 300, (short) 0, (short) 0, (short) 200, (short) -100),
            new EqualizerUtils("Heavy Metal", (short) 400, (short) 100, (short) 900, (short) 300, (short) 0),
            new EqualizerUtils("Hip Hop", (short) 500, (short) 300, (short) 0, (short) 100, (short) 300),
            new EqualizerUtils("Jazz", (short) 400, (short) 200, (short) -200, (short) 200, (short) 500),
            new EqualizerUtils("Pop", (short) -100, (short) 200, (short) 500, (short) 100, (short) -200),
            new EqualizerUtils("Rock", (short) 500, (short) 300, (short) -100, (short) 300, (short) 500)));

    public static FragmentManagerEqualizer newInstance() {
        return new FragmentManagerEqualizer();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        levelModel = ((MusicActivity) getActivity()).getLevelModel();
        btnPreset = view.findViewById(R.id.btn_preset);
        for (int i = 0; i < bands.length; i++) {
            // Copied into a final local so each listener writes its own band.
            final int band = i;
            bands[i] = view.findViewById(BAND_IDS[i]);
            // A max of 3000 covers -1500 to +1500 millibels: progress 0 is -15 dB, 1500 is flat
            // and 3000 is +15 dB.
            bands[i].setMax(2 * LEVEL_OFFSET);
            bands[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Bars moved by a preset are not the user's own levels.
                    if (fromUser) {
                        // Progress 1800 becomes a level of 300 millibels.
                        levelModel.getLevels()[band] = (short) (progress - LEVEL_OFFSET);
                        // A hand-moved band no longer matches any preset, so the index goes to -1
                        // and the button returns to its default text.
                        levelModel.setPreset(-1);
                        btnPreset.setText(R.string.preset);
                        onChange();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        btnPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPresets();
            }
        });
        // Runs after the listeners are attached, but these setProgress calls come from code, so
        // nothing is saved or sent on opening.
        showLevels();
        return view;
    }

    private void showPresets() {
        final DialogTipEqualizer dialog = new DialogTipEqualizer(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setData(PRESETS).setOnItemSelect(new DialogTipEqualizer.OnSelectItems() {
            @Override
            public void onSelectItems(int position) {
                // Copies values into the model's own array, so later hand edits never change the
                // shared preset arrays; five values are copied, one per bar.
                System.arraycopy(PRESETS.get(position).getLevels(), 0, levelModel.getLevels(), 0, bands.length);
                // Set before showLevels so the button shows this preset's name.
                levelModel.setPreset(position);
                showLevels();
                onChange();
                dialog.dismiss();
            }
        }).show();
    }

    private void showLevels() {
        for (int i = 0; i < bands.length; i++) {
            bands[i].setProgress(levelModel.getLevels()[i] + LEVEL_OFFSET);
        }
        // Any non-negative index must be below the list's size of ten, or get throws.
        btnPreset.setText(levelModel.getPreset() < 0 ? getString(R.string.preset) : PRESETS.get(levelModel.getPreset()).getName());
    }

    private void onChange() {
        // Saves before notifying, so the stored state already matches what playback is told.
        levelModel.save(getActivity());
        short[] levels = levelModel.getLevels();
        if (Equalizer_activity.getOnChangeEqualizer() != null) {
            Equalizer_activity.getOnChangeEqualizer().changeEqualizer(levels[0], levels[1], levels[2], levels[3], levels[4]);
        }
    }
}
