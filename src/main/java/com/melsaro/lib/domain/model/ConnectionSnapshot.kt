/*
 * Holds the websocket state, which starts as Unavailable until RepositoryImpl sees CONNECTED.
 */
package com.melsaro.lib.domain.model

import com.melsaro.lib.core.repository.data.Snapshot
import com.melsaro.lib.domain.model.connection.SocketState

data class ConnectionSnapshot(
    val state: SocketState = SocketState.Unavailable()
) : Snapshot
