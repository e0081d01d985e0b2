package com.melsaro.lib.domain.model

import com.melsaro.lib.core.repository.data.Snapshot
import com.melsaro.lib.domain.model.account.AccountSettings
import com.melsaro.lib.domain.model.account.Details

data class AccountSnapshot(
    val isLoggedIn: Boolean = false,
    val details: Details = Details(),
    val settings: AccountSettings = AccountSettings(),
    /**
     * The HTTP API's game token for this login; the websocket login and the HTTP calls present it.
     */
    val gameToken: String = ""
) : Snapshot
