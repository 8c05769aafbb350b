package independenceday.loudspeaker.volume.booster.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider whose listener hears only the values that the user sets.
 */
public class CustomMySlider extends SeekBar {

    public CustomMySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        setProgress(value);
    }

    public void setOnValueChangedListener(final OnValueChangedListener onValueChangedListener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    onValueChangedListener.onValueChanged(progress);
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

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }
}
