package com.melsaro.lib.domain.model.notification

enum class ErrorType {
    /**
     * The game token was refused (wrong username or password) or the HTTP API could not be reached.
     */
    LoginFailed
}
