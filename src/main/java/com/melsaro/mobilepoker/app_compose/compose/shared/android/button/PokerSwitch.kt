/*
 * A SwitchCompat that sends check changes and toggles to its own OnChangeListener. The inherited
 * setOnCheckedChangeListener throws, so listeners must be registered through setOnChangeListener.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.android.button

import android.content.Context
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

class PokerSwitch(context: Context) : SwitchCompat(context) {

    private var listener: OnChangeListener? = null

    fun setOnChangeListener(listener: OnChangeListener) {
        this.listener = listener
        // Calls super directly to bypass the overridden method that throws.
        super.setOnCheckedChangeListener { _, checked ->
            listener.onCheckedChanged(this, checked)
        }
    }

    override fun toggle() {
        super.toggle()
        // Runs after super.toggle, so the checked state has already flipped; setChecked alone
        // reports only onCheckedChanged.
        listener?.onToggle()
    }

    @Deprecated(
        "Use setOnChangeListener(PokerSwitch.OnChangeListener) instead.",
        ReplaceWith("setOnChangeListener(PokerSwitch.OnChangeListener)"),
    )
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        throw IllegalStateException("Should not be used! Use setOnChangeListener(PokerSwitch.OnChangeListener)")
    }

    interface OnChangeListener {
        fun onCheckedChanged(pokerSwitch: PokerSwitch, isChecked: Boolean)
        /**
         * Empty default, so implementers need only handle check changes.
         */
        fun onToggle(){}
    }
}
