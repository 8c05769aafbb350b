package independenceday.loudspeaker.volume.booster.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider whose listener hears only the values that the user sets.
 */
public class CustomMySlider extends SeekBar {

    public CustomMySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The slider's colour: it tints the played part and the thumb, and the bar keeps its usual
     * background, so both the position and the played part show.
     */
    @Override
    public void setBackgroundColor(int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        setProgressTintList(tint);
        setThumbTintList(tint);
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
