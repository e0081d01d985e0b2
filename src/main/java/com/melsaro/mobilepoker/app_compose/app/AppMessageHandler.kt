package com.melsaro.mobilepoker.app_compose.app

import com.melsaro.mobilepoker.communication.server.MessageHandler
import com.melsaro.mobilepoker.communication.server.MessageResponse
import com.melsaro.mobilepoker.communication.server.messages.ResponseType
import com.melsaro.mobilepoker.communication.server.messages.response.AppUpdateResponse
import com.melsaro.mobilepoker.communication.server.messages.response.ServerConfigResponse

/**
 * The app's receiver of the remote config: the server config points the repository at its game
 * server, and an app update goes to the update prompt through the AppController.
 */
class AppMessageHandler(private val appController: AppController) : MessageHandler {
    override fun handleMessage(messageResponse: MessageResponse, responseType: ResponseType) {
        when (responseType) {
            ResponseType.SERVER_CONFIG -> (messageResponse as ServerConfigResponse).data?.let {
                appController.repository.updateServerConfig(it.serverHttp, it.skinName)
            }
            ResponseType.APP_UPDATE -> appController.onAppUpdate((messageResponse as AppUpdateResponse).data)
            else -> Unit
        }
    }
}
