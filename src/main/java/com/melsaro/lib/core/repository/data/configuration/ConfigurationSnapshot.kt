package com.melsaro.lib.core.repository.data.configuration

import com.melsaro.lib.core.repository.data.Snapshot

/**
 * Device and client settings the app hands to RepositoryImpl. baseUrl is the game server's HTTP
 * API; serverPingInterval is the websocket ping interval in milliseconds.
 */
data class ConfigurationSnapshot(
    val baseUrl: String = "",
    val deviceName: String = "",
    val deviceId: String = "",
    val clientName: String = "",
    val appVersion: String = "",
    val skinName: String = "",
    val serverPingInterval: Long = 0L,
    val platform: Int = 0
) : Snapshot {
    /**
     * The game server's websocket: the HTTP API's URL with the ws (or wss) scheme and the path ws.
     */
    val webSocketUrl: String
        get() = baseUrl.replaceFirst("http", "ws") + "ws"
}
