package com.melsaro.mobilepoker.ui.views.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The bid field: what the player types goes to the key listener; the program's own text goes in
 * with setTextSafely, which never reaches the listener and never overwrites the player's typing.
 */
public class CustomKeyboardEditText extends AppCompatEditText {

    public interface OnKeyClickedListener {
        void onKeyClicked(String text);
    }

    private OnKeyClickedListener onKeyClickedListener;
    private boolean settingText;
    private boolean typing;

    public CustomKeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                if (settingText || onKeyClickedListener == null) {
                    return;
                }
                typing = true;
                onKeyClickedListener.onKeyClicked(text.toString());
                typing = false;
            }
        });
    }

    /**
     * Without the keyboard the field only shows the bid.
     */
    public void enableKeyboard(boolean enabled) {
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
        setCursorVisible(enabled);
    }

    public void setTextSafely(String text) {
        if (typing) {
            return;
        }
        settingText = true;
        setText(text);
        settingText = false;
    }

    public void setOnKeyClickedListener(OnKeyClickedListener onKeyClickedListener) {
        this.onKeyClickedListener = onKeyClickedListener;
    }

    public void setCustomTextColor(int colorRes) {
        setTextColor(getContext().getResources().getColor(colorRes));
    }
}
