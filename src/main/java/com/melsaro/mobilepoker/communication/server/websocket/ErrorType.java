package com.melsaro.mobilepoker.communication.server.websocket;

/**
 * Why the socket is not connected.
 */
public enum ErrorType {
    CONNECTION_LOST,
    DISCONNECTED_BY_SERVER,
    SOCKET_EXCEPTION
}
