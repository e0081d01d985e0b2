package com.melsaro.lib.domain.model

import com.melsaro.lib.core.repository.data.Snapshot

/**
 * How many players are logged in on the server.
 */
data class OnlinePlayersSnapshot(val count: Int = 0) : Snapshot
