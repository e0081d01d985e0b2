/*
 * Connected or Unavailable. These are plain classes that compare by identity, so each new instance
 * emits.
 */
package com.melsaro.lib.domain.model.connection

sealed class SocketState {
    class Connected : SocketState()
    class Unavailable : SocketState()
}
