package com.melsaro.mobilepoker.ui.customize.buttons;

import android.content.Context;

import com.melsaro.mobilepoker.R;

/**
 * The quick-bet buttons above the bet slider: a share of the pot, or the whole stack.
 */
public enum CustomizedPassiveButton {
    HALF_POT(R.string.one_half, 0.5),
    POT(R.string.pot, 1.0),
    ALL_IN(R.string.all_in, 0.0);

    private final int titleRes;
    private final double potShare;

    CustomizedPassiveButton(int titleRes, double potShare) {
        this.titleRes = titleRes;
        this.potShare = potShare;
    }

    public String getValue(Context context) {
        return context.getString(titleRes);
    }

    public double getPotShare() {
        return potShare;
    }
}
