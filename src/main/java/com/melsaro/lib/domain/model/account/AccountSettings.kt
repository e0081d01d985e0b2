/*
 * The account's auto-muck and jump-to-table switches, both off by default.
 */
package com.melsaro.lib.domain.model.account

data class AccountSettings(
    val isAutoMuckEnabled: Boolean = false,
    val isJumpToTableEnabled: Boolean = false
)
