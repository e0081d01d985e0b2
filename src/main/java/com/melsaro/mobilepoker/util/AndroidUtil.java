package com.melsaro.mobilepoker.util;

import android.view.View;

/**
 * View helpers shared by the view-based screens.
 */
public final class AndroidUtil {

    private AndroidUtil() {
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Hidden views take no room (GONE).
     */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}
