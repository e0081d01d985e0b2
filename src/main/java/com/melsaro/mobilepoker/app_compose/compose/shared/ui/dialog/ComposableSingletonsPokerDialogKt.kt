/*
 * Holds one shared composable lambda that renders a fixed block of sample text inside a box scope.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText

object ComposableSingletonsPokerDialogKt {
  /**
   * JvmField exposes the lambda as a plain static field rather than through a getter.
   */
  @JvmField
  val lambda1549064112: @Composable BoxScope.() -> Unit = {
      PokerText(text = "This is a dialog content. It can be very long to show how it looks like. This is a dialog content. " +
              "It can be very long to show how it looks like. This is a dialog content. It can be")
  }
}
