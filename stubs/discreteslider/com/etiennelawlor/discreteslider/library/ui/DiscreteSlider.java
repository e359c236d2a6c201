// Stand-in for com.etiennelawlor:discreteslider (served by no registry): a slider that stops on
// evenly spaced tick marks, built on the platform's SeekBar.
package com.etiennelawlor.discreteslider.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Maps a position onto SeekBar progress, keeping the maximum at one less than the tick mark count
 * (at least zero after setTickMarkCount), fixes the tick radius at 8 dp, and passes each progress
 * change to the listener, if one is set.
 */
public class DiscreteSlider extends SeekBar {

    public interface OnDiscreteSliderChangeListener {
        void onPositionChanged(int position);
    }

    private int tickMarkCount = 2;
    private final float tickMarkRadius;
    private OnDiscreteSliderChangeListener listener;

    public DiscreteSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickMarkRadius = 8 * context.getResources().getDisplayMetrics().density;
        setMax(tickMarkCount - 1);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onPositionChanged(progress);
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

    public void setTickMarkCount(int tickMarkCount) {
        this.tickMarkCount = tickMarkCount;
        setMax(Math.max(tickMarkCount - 1, 0));
    }

    public int getTickMarkCount() {
        return tickMarkCount;
    }

    public float getTickMarkRadius() {
        return tickMarkRadius;
    }

    public int getPosition() {
        return getProgress();
    }

    public void setPosition(int position) {
        setProgress(position);
    }

    public void setOnDiscreteSliderChangeListener(OnDiscreteSliderChangeListener listener) {
        this.listener = listener;
    }
}
