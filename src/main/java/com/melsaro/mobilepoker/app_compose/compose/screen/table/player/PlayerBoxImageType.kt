/*
 * Places each small icon inside a player's seat box. Every subclass returns an alignment plus size
 * or padding within a BoxScope, mirrored by isLeft. Callers outside a BoxScope use
 * modifier(scope), which forwards to the abstract extension. Several icons share the 14dp
 * defaultModifier. Pairs of icons take opposite positions for the same isLeft value.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.player

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

sealed class PlayerBoxImageType {

    /**
     * Shared 14dp size, used by the flag, mute, VPIP and age icons.
     */
    protected val defaultModifier: Modifier = Modifier.size(14.dp)

    /**
     * Declared as a BoxScope extension so that implementations can reach Modifier.align, which
     * exists only in that scope.
     */
    abstract fun BoxScope.modifier(): Modifier

    /**
     * The modifier for an icon in the given seat box, e.g. Dealer(isLeft).modifier(this).
     */
    @JvmName("modifierIn")
    fun modifier(scope: BoxScope): Modifier = scope.modifier()

    /**
     * The icons below place themselves with align(modifier, alignment): modifier.align(alignment).
     */
    protected fun BoxScope.align(modifier: Modifier, alignment: Alignment): Modifier = modifier.align(alignment)

    /**
     * Flag and age sit on opposite vertical-centre edges: a left seat puts the flag at CenterStart
     * and the age at CenterEnd.
     */
    class PlayerFlag(val isLeft: Boolean) : PlayerBoxImageType() {
        override fun BoxScope.modifier() = if (isLeft) {
            align(defaultModifier, Alignment.CenterStart)
        } else {
            align(defaultModifier, Alignment.CenterEnd)
        }
    }

    /**
     * Straddle and Dealer use opposite top corners for each isLeft value. Both are 20dp, larger
     * than the shared size.
     */
    class Straddle(val isLeft: Boolean) : PlayerBoxImageType() {
        override fun BoxScope.modifier() = if (isLeft) {
            align(Modifier.size(20.dp), Alignment.TopEnd)
        } else {
            align(Modifier.size(20.dp), Alignment.TopStart)
        }
    }

    /**
     * ProMark and Note mirror each other on the bottom edge, each inset 18dp from its edge.
     * Neither sets a size, so the content decides it.
     */
    class PlayerProMark(val isLeft: Boolean) : PlayerBoxImageType() {
        override fun BoxScope.modifier() = if (isLeft) {
            align(Modifier, Alignment.BottomStart).padding(start = 18.dp)
        } else {
            align(Modifier, Alignment.BottomEnd).padding(end = 18.dp)
        }
    }

    class PlayerNote(val isLeft: Boolean) : PlayerBoxImageType() {
        override fun BoxScope.modifier() = if (isLeft) {
            align(Modifier, Alignment.BottomEnd).padding(end = 18.dp)
        } else {
            align(Modifier, Alignment.BottomStart).padding(start = 18.dp)
        }
    }

    /**
     * Padding comes before the size in the chain, so the icon keeps 14dp and the padding only
     * offsets it from the corner. Mute and VPIP take opposite bottom corners.
     */
    class PlayerMute(val isLeft: Boolean) : PlayerBoxImageType() {
        override fun BoxScope.modifier() = if (isLeft) {
            align(
                Modifier.padding(end = 3.dp, bottom = 2.dp) then
                        defaultModifier, Alignment.BottomEnd
            )
        } else {
            align(
                Modifier.padding(start = 3.dp, bottom = 2.dp) then
                        defaultModifier, Alignment.BottomStart
            )
        }
    }

    class PlayerHudVPIP(val isLeft: Boolean) : PlayerBoxImageType() {
        override fun BoxScope.modifier() = if (isLeft) {
            align(
                Modifier.padding(start = 3.dp, bottom = 2.dp) then
                        defaultModifier, Alignment.BottomStart
            )
        } else {
            align(
                Modifier.padding(end = 3.dp, bottom = 2.dp) then
                        defaultModifier, Alignment.BottomEnd
            )
        }
    }

    /**
     * The 1.5dp padding keeps the age badge just off its centre edge.
     */
    class PlayerAge(val isLeft: Boolean) : PlayerBoxImageType() {
        override fun BoxScope.modifier() = if (isLeft) {
            align(
                Modifier.padding(end = 1.5.dp) then
                        defaultModifier, Alignment.CenterEnd
            )
        } else {
            align(
                Modifier.padding(start = 1.5.dp) then
                        defaultModifier, Alignment.CenterStart
            )
        }
    }

    class Dealer(val isLeft: Boolean) : PlayerBoxImageType() {
        override fun BoxScope.modifier() = if (isLeft) {
            align(Modifier.size(20.dp), Alignment.TopStart)
        } else {
            align(Modifier.size(20.dp), Alignment.TopEnd)
        }
    }
}
