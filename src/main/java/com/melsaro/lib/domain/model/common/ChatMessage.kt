/*
 * A chat line holding only its text, plus two sample messages.
 */
package com.melsaro.lib.domain.model.common

data class ChatMessage(
    val text: String
) {
    companion object {
        val dummyChatMessages = listOf(ChatMessage("Nice hand!"), ChatMessage("gl all"))
    }
}
