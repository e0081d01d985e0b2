/*
 * Holds a TrbTheme list, empty by default, with constructor and copy kept module-internal.
 */
package com.melsaro.lib.domain.model

import com.melsaro.lib.core.repository.data.Snapshot
import com.melsaro.lib.domain.model.trb.TrbTheme

@ConsistentCopyVisibility
data class TrbSnapshot internal constructor(
    val trbThemes: List<TrbTheme> = emptyList()
) : Snapshot
