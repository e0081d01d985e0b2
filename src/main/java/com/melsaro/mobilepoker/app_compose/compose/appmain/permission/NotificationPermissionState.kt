package com.melsaro.mobilepoker.app_compose.compose.appmain.permission

/**
 * Whether the app may post notifications.
 */
enum class NotificationPermissionState {
    Granted,
    Denied,
}
