/*
 * Lays out a horizontal user header with a circular avatar image on the left and a text column on
 * the right showing the username and, optionally, a verification status line. Only the avatar
 * responds to taps, and it forwards them to onOpenAccountDetails. The status wording comes from
 * verifiedText, which receives verified, useDocumentsVerification and accountStatus.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.melsaro.lib.domain.model.account.AccountStatus
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.verifiedText
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * Sets showVerified to true so the preview renders the status line as well as the name.
 */
@Preview
@Composable
private fun UserContentPreview() {
    UserContent(
        avatarUrl = "",
        username = "John Doe",
        verified = true,
        showVerified = true,
        useDocumentsVerification = true,
        accountStatus = AccountStatus.Verified,
        onOpenAccountDetails = {}
    )
}

@Composable
fun UserContent(
    avatarUrl: String,
    username: String,
    verified: Boolean,
    showVerified: Boolean,
    useDocumentsVerification: Boolean,
    accountStatus: AccountStatus,
    onOpenAccountDetails: () -> Unit,
) = Row(
    modifier = Modifier
        .wrapContentSize()
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    // The clip comes before clickable, so the touch ripple is confined to the circle. The border
    // uses the same CircleShape, so the outline matches the clipped avatar.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .clip(CircleShape)
            .border(0.5.dp, AppTheme.colors.primary, CircleShape)
            .clickable(onClick = { onOpenAccountDetails() }),
        contentAlignment = Alignment.Center
    ) {
        // The fixed 60dp size is what the wrap-content Box takes on. The placeholder is shown
        // while the URL loads. A null contentDescription makes accessibility services skip the
        // image.
        AsyncImage(
            model = avatarUrl,
            contentDescription = null,
            modifier = Modifier.size(60.dp),
            placeholder = AppTheme.res.painter(R.drawable.avatar_default)
        )
    }
    Spacer(modifier = Modifier.width(16.dp))
    // The column is centered against the 60dp avatar by the Row's vertical alignment.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        PokerText(
            text = username,
            style = AppTheme.typography.displaySmall
        )
        Spacer(modifier = Modifier.height(4.dp))
        // When showVerified is false, the column holds only the name and the 4dp spacer, and the
        // verification inputs are ignored.
        if (showVerified) {
            PokerText(
                text = verifiedText(verified, useDocumentsVerification, accountStatus),
                color = PokerTextColor.Accent,
                style = AppTheme.typography.displayLarge
            )
        }
    }
}
