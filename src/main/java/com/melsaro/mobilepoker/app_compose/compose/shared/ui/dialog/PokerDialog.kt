/*
 * Frames caller content in a Material3 BasicAlertDialog over a stretched background image, with or
 * without a header row of logo, title and close button. The header layout is chosen from three
 * inputs: showLogo, whether a title exists, and showClose. Transparent or empty placeholders keep
 * the title's slot in a stable position. The close button calls the same onDismissRequest the
 * dialog uses for back presses and outside taps, and cancelable can switch those two off.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.app.isCantobyte
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.image.PokerImage
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerCloseButton
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * Previews the header branch with logo, title and close button, inside a full-size column.
 */
@Preview
@Composable
fun PreviewPokerDialog() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        PokerDialog(
            onDismissRequest = {},
            title = "Title",
            showIcon = true,
            showClose = true,
            content = ComposableSingletonsPokerDialogKt.lambda1549064112,
        )
    }
}

/**
 * background is a drawable resource id, and null means the stock dialog background. A null
 * titleTextType falls back to PokerTextColor.Main.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PokerDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    title: String? = null,
    titleInMiddle: Boolean = false,
    titleTextType: PokerTextColor? = PokerTextColor.Main,
    background: Int? = null,
    showIcon: Boolean = false,
    showClose: Boolean = true,
    showCloseBackground: Boolean = true,
    cancelable: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // With cancelable false, back press and outside taps no longer call onDismissRequest, so only
    // the close button or the caller can dismiss the dialog. usePlatformDefaultWidth keeps the
    // platform's default dialog width.
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = cancelable,
            usePlatformDefaultWidth = true,
        )
    ) {
        // The logo shows when showIcon is true or isCantobyte is true, so showIcon = false
        // alone does not hide it.
        val showLogo = if (showIcon) true else isCantobyte

        when {
            // The bare branch applies only when no header part exists. For example, showIcon false
            // on a build where isCantobyte is false, a null title and showClose false give content
            // over the background with only 24dp top padding and no 16dp inset.
            !showLogo && title == null && !showClose -> Box(
                modifier = Modifier.padding(top = 24.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // matchParentSize sizes the image to whatever the content makes the Box, so the
                // image never drives the dialog size. FillBounds stretches it regardless of aspect
                // ratio.
                PokerImage(
                    modifier = Modifier.matchParentSize(),
                    painter = AppTheme.res.painter(background ?: R.drawable.stock_dialog_background),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
                content()
            }
            else -> Box(
                modifier = Modifier.wrapContentSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The image takes the Box size set by the header column, stretched the same way as
                // in the bare branch.
                PokerImage(
                    modifier = Modifier.matchParentSize(),
                    painter = AppTheme.res.painter(background ?: R.drawable.stock_dialog_background),
                    contentScale = ContentScale.FillBounds
                )

                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        when {
                            // This reduces to showLogo or showClose. With a close button but no
                            // logo, the logo is drawn at alpha 0, so a 24dp start slot still takes
                            // space while nothing is seen.
                            showLogo || !showLogo && showClose -> PokerImage(
                                modifier = Modifier
                                    .size(24.dp)
                                    .alpha(if (showLogo) 1f else 0f),
                                painter = AppTheme.res.painter(R.drawable.logo_dialog),
                            )
                            // With neither logo nor close button, nothing reserves space at the
                            // row's start.
                            !showLogo && !showClose -> {}
                        }

                        when {
                            // The 8dp gap follows a visible logo, or stands alone when a title is
                            // centered without a logo. A start-aligned title without a logo gets
                            // no gap.
                            !showLogo && titleInMiddle ||
                            showLogo -> Spacer(modifier = Modifier.width(8.dp))
                            !showLogo && !titleInMiddle -> {}
                        }

                        // weight(1f) gives the title box all width left after the fixed slots. A
                        // null title still leaves this empty box, which pushes the close button to
                        // the row's end.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = if (titleInMiddle) Alignment.Center else Alignment.CenterStart
                        ) {
                            title?.let {
                                PokerText(
                                    text = it,
                                    color = titleTextType ?: PokerTextColor.Main,
                                    style = AppTheme.typography.titleSmall,
                                )
                            }
                        }

                        // The close button's background shows only when showCloseBackground is
                        // true and isCantobyte is false.
                        if (showClose) {
                            PokerCloseButton(
                                modifier = Modifier.padding(start = 8.dp),
                                action = { onDismissRequest() },
                                showBackground = if (showCloseBackground) !isCantobyte else false
                            )
                        } else {
                            // Without a close button, a 24dp spacer still holds the row's end
                            // slot.
                            Spacer(modifier = Modifier.size(24.dp))
                        }
                    }
                    // Content sits 24dp below the header row, inside the column's 16dp padding.
                    Box(
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(top = 24.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        content()
                    }
                }
            }
        }
    }
}
