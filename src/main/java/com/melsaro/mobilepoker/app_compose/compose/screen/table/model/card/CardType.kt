package com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card

/**
 * Where a card is drawn; each place has its own set of card images.
 */
enum class CardType {
    Player,
    Table,
    Recent,
    History,
    Hidden,
}
