package com.melsaro.mobilepoker.ui.table.customViews.slider;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The bet slider: its progress runs from the minimum bet (0) to the maximum (1). The segment is
 * the pot; in chip mode the bet moves in quarter-segment chips, the two ends staying reachable.
 */
public class PokerTableSlider extends AppCompatSeekBar {

    private static final int STEPS = 1000;
    private static final int CHIPS_PER_SEGMENT = 4;

    private long min;
    private long max;
    private long segmentValue;
    private boolean useChipMode;

    public PokerTableSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public void setSegmentValue(long segmentValue) {
        this.segmentValue = segmentValue;
    }

    /**
     * The segment follows the pot; resetProgress moves the bet back to the minimum.
     */
    public void setCurrentPot(long currentPot, boolean resetProgress) {
        setSegmentValue(currentPot);
        if (resetProgress) {
            setProgress(0.0);
        }
    }

    public void setUseChipMode(boolean useChipMode) {
        this.useChipMode = useChipMode;
    }

    /**
     * progress is the share of the way from the minimum to the maximum, 0 to 1.
     */
    public void setProgress(double progress) {
        setProgress((int) Math.round(progress * STEPS));
    }

    public long getValue() {
        if (getProgress() >= STEPS) {
            return max;
        }
        long value = min + Math.round((max - min) * (double) getProgress() / STEPS);
        long chip = segmentValue / CHIPS_PER_SEGMENT;
        if (useChipMode && chip > 0) {
            value = Math.max(min, value / chip * chip);
        }
        return Math.min(max, value);
    }

    public void setValue(long value) {
        setProgress(max > min ? (double) (value - min) / (max - min) : 0.0);
    }
}
