package com.melsaro.mobilepoker.ui.views.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text in the view-based screens.
 */
public class PokerTextView extends AppCompatTextView {

    public PokerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
