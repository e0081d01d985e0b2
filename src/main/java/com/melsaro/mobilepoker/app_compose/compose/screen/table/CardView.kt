/*
 * Draws one playing card as an image. The card's resource name comes from its type and optional
 * variant. That name looks up the painter in the app theme and also serves as the content
 * description. The image takes the width and height of the given card size.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.melsaro.lib.domain.model.table.common.Card
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.CardSize
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.CardType
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.getCardResourceName
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.image.PokerImage
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

@Preview
@Composable
private fun CardViewPreview() {
    CardView(
        modifier = Modifier,
        card = Card.dummyCard,
        cardType = CardType.Player,
        cardSize = CardSize.PlayerNormal,
        cardVariant = null
    )
}

@Composable
fun CardView(
    modifier: Modifier = Modifier,
    card: Card,
    cardType: CardType,
    cardSize: CardSize,
    cardVariant: Int?
) {
    // cardVariant may be null, and getCardResourceName receives it unchanged.
    val resourceName = card.getCardResourceName(cardType, cardVariant)
    // The caller's modifier comes first and the card size is appended after it in the chain.
    PokerImage(
        modifier = modifier.size(cardSize.width, cardSize.height),
        painter = AppTheme.res.painter(resourceName),
        contentDescription = resourceName
    )
}
