package com.melsaro.mobilepoker.ui.stockUI;

import android.content.Context;
import android.content.Intent;

/**
 * Intents that open one of the app's activities from outside it (a notification): the activity
 * starts a new task in place of whatever the app showed.
 */
public final class PokerActivityCreator {

    private PokerActivityCreator() {
    }

    public static Intent getIntent(Context context, Class<?> activityClass) {
        return new Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
