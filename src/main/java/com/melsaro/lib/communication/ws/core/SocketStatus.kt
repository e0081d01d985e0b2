/*
 * Four websocket states: connected, lost, closed by server, or failed with an exception.
 */
package com.melsaro.lib.communication.ws.core

enum class SocketStatus {
    CONNECTED,
    CONNECTION_LOST,
    DISCONNECTED_BY_SERVER,
    SOCKET_EXCEPTION
}
