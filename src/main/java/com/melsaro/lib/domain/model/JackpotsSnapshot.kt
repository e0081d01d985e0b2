/*
 * A jackpots area snapshot that holds no state of its own.
 */
package com.melsaro.lib.domain.model

import com.melsaro.lib.core.repository.data.Snapshot

class JackpotsSnapshot : Snapshot
