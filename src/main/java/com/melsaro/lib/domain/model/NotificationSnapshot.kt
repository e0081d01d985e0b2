package com.melsaro.lib.domain.model

import com.melsaro.lib.core.repository.data.Snapshot
import com.melsaro.lib.domain.model.notification.NotificationType

/**
 * Holds the latest notification. NotificationType compares by identity, so each one sent emits.
 */
data class NotificationSnapshot(
    val type: NotificationType = NotificationType.Nothing()
) : Snapshot
