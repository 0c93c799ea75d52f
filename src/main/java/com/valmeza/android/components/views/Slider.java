package com.valmeza.android.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A stepped slider between a minimum and a maximum value. Its single thumb is reached through
 * getThumb(0); moving it by hand reports the new value to the OnThumbValueChangeListener, while
 * setting it from code does not.
 */
public class Slider extends AppCompatSeekBar {

    // No field initializers: the SeekBar constructor already calls setMax/setMin, and an
    // initializer would overwrite what those calls stored.
    private int minValue;
    private int maxValue;
    private int stepValue;
    private Thumb thumb;
    private OnThumbValueChangeListener onThumbValueChangeListener;

    public interface OnThumbValueChangeListener {
        /**
         * @param thumbIndex always 0: the slider has one thumb
         * @param value      the thumb's new value, between min and max
         */
        void onThumbValueChange(Slider slider, Thumb thumb, int thumbIndex, int value);
    }

    /**
     * The slider's thumb. Its value is kept in the slider's progress.
     */
    public class Thumb {

        public int getValue() {
            return toValue(getProgress());
        }

        public Thumb setValue(int value) {
            int clamped = Math.max(minValue, Math.min(value, Math.max(minValue, maxValue)));
            setProgress((clamped - minValue) / getStep());
            return this;
        }
    }

    public Slider(Context context) {
        super(context);
        init();
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        thumb = new Thumb();
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && onThumbValueChangeListener != null) {
                    onThumbValueChangeListener.onThumbValueChange(Slider.this, thumb, 0, toValue(progress));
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

    private int getStep() {
        return stepValue > 0 ? stepValue : 1;
    }

    private int toValue(int progress) {
        return minValue + progress * getStep();
    }

    /**
     * The number of steps between min and max becomes the seek bar's range; the thumb keeps the
     * given value, read before the range changed.
     */
    private void updateRange(int value) {
        super.setMax(Math.max(0, (maxValue - minValue) / getStep()));
        if (thumb != null) {
            thumb.setValue(value);
        }
    }

    public Thumb getThumb(int index) {
        if (thumb == null) {
            thumb = new Thumb();
        }
        return thumb;
    }

    @Override
    public synchronized void setMax(int max) {
        int value = thumb != null ? thumb.getValue() : minValue;
        maxValue = max;
        updateRange(value);
    }

    @Override
    public synchronized void setMin(int min) {
        int value = thumb != null ? thumb.getValue() : minValue;
        minValue = min;
        updateRange(value);
    }

    public void setStep(int step) {
        int value = thumb != null ? thumb.getValue() : minValue;
        stepValue = step;
        updateRange(value);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.onThumbValueChangeListener = listener;
    }
}
