package com.melsaro.mobilepoker.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.melsaro.mobilepoker.R;

/**
 * The app's check box in the view-based screens.
 */
public class PokerCheckBox extends AppCompatCheckBox {

    public PokerCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The Cantobyte skin draws its check boxes on its betting-button shape; false goes back to the
     * plain look.
     */
    public void setBackground(boolean isCantobyte) {
        if (isCantobyte) {
            setBackgroundResource(R.drawable.cantobyte_slider_betting_button_shape);
        } else {
            setBackground(null);
        }
    }
}
