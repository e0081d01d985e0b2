package com.melsaro.lib.domain.model.notification

enum class ErrorType
