package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.model

import com.melsaro.lib.data.request.ws.WsJoinTableRequest
import com.melsaro.lib.domain.Repository
import com.melsaro.mobilepoker.app_compose.repository.viewmodel.RepoViewModel

/**
 * The lobby's rings and tournaments come from summarySnapshot; joining a ring asks the server for
 * its table.
 */
class LobbyViewModel(repository: Repository) : RepoViewModel(repository) {
    fun joinTable(tableId: Int) {
        sendRequest { WsJoinTableRequest(tableId) }
    }
}
