/*
 * Keeps two composable lambdas, each built once and reused, that fill the parent and child rows of
 * the expandable filters column. Each one records its source information, opens a trace event only
 * while tracing is running, and calls RowScope.ParentRow or RowScope.ChildRow with its row scope,
 * item and a masked copy of its changed flags. It then closes the trace event.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.Child
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.Parent

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsFiltersContentKt {
  // Parent row content of the expandable filters column
  internal val lambda900546982: Function5<RowScope, Parent, Boolean, Composer, Int, Unit> =
      composableLambdaInstance(900546982, false) { rowScope: RowScope, parent: Parent, isExpanded: Boolean, composer: Composer, changed: Int ->
    sourceInformation(composer, "CN(parent,expanded)91@4118L27:FiltersContent.kt#ltj74g")
    // The trace key is the number this lambda was created with. The flags passed on are changed
    // and 1022, which clears the lowest bit and keeps the nine bits above it, so 1023 becomes
    // 1022.
    if (isTraceInProgress()) {
      traceEventStart(900546982, changed, -1,
          "com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters.ComposableSingletons\$FiltersContentKt.lambda\$900546982.<anonymous> (FiltersContent.kt:91)")
    }
    (RowScope::ParentRow as Function5<RowScope, Parent, Boolean, Composer, Int, Unit>)(rowScope, parent, isExpanded, composer, changed and 1022)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } as Function5<RowScope, Parent, Boolean, Composer, Int, Unit>

  // Child row content of the expandable filters column
  internal val lambda1273865385: Function4<RowScope, Child, Composer, Int, Unit> =
      composableLambdaInstance(-1273865385, false) { rowScope: RowScope, child: Child, composer: Composer, changed: Int ->
    sourceInformation(composer, "CN(child)92@4190L15:FiltersContent.kt#ltj74g")
    // Here the mask is 126, which clears the lowest bit and keeps the six bits above it, so 127
    // becomes 126.
    if (isTraceInProgress()) {
      traceEventStart(-1273865385, changed, -1,
          "com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters.ComposableSingletons\$FiltersContentKt.lambda\$-1273865385.<anonymous> (FiltersContent.kt:92)")
    }
    (RowScope::ChildRow as Function4<RowScope, Child, Composer, Int, Unit>)(rowScope, child, composer, changed and 126)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } as Function4<RowScope, Child, Composer, Int, Unit>
}
