package com.melsaro.mobilepoker.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button in the view-based screens.
 */
public class PokerButton extends AppCompatButton {

    public PokerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
