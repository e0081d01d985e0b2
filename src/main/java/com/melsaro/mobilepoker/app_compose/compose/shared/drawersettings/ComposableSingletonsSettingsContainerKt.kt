/*
 * Holds one composable lambda that renders a ParentRow for a given Parent and expanded flag inside
 * a RowScope.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.drawersettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.Parent

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsSettingsContainerKt {
    val lambda1623224512: @Composable (RowScope.(Parent, Boolean) -> Unit) = { parent, expanded -> ParentRow(parent, expanded) }
}
