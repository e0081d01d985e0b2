/*
 * Shows a paged dialog of feature banners, but only after every banner image has been downloaded.
 * FeatureBannerDialog loads each banner URL through Coil into a state map of painters keyed by
 * URL. It reveals the dialog once that map holds as many entries as there are banners.
 * FeatureBannerDialogContent then pages through those painters and adds a description, a "don't
 * show again" checkbox, and previous, next and close buttons with page dots. Every user choice
 * leaves only as a FeatureBannerAction passed to the caller's callback, so closing the dialog and
 * the checkbox state both depend on the caller.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.banner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap

import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.melsaro.lib.domain.model.settings.app.FeatureBanner
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.PokerDialog
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.image.PokerImage
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerButton
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerCheckbox
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.button.PokerButtonType

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Renders the content with an empty painter map, so each pager page draws no image and only the
 * text, checkbox and buttons appear.
 */
@Composable
private fun PreviewFeatureBannerDialog() {
    FeatureBannerDialogContent(
        painters = mapOf(),
        featureBanner = FeatureBanner.dummyFeatureBanner,
        alwaysShowBanner = true,
        onFeatureBannerAction = {}
    )
}

@Composable
fun FeatureBannerDialog(
    featureBanner: FeatureBanner,
    alwaysShowBanner: Boolean,
    onFeatureBannerAction: (FeatureBannerAction) -> Unit
) {
    val context = LocalContext.current
    // The single shared Coil loader for this context executes every banner request below.
    val imageLoader = Coil.imageLoader(context)
    // Being a snapshot state map kept by remember, each painter written by the effect triggers
    // recomposition, which re-runs the visibility check below.
    val painters = remember { mutableStateMapOf<String, Painter>() }
    val banners = featureBanner.banners
    val version = featureBanner.version

    // The effect restarts whenever the banner list or the version changes. Restarting cancels
    // loads still running for the old keys.
    LaunchedEffect(banners, version) {
        // Clearing keeps painters from a previous banner set from counting toward the size check
        // that reveals the dialog.
        painters.clear()

        // At most four banner images are loaded at the same time
        val semaphore = Semaphore(4)

        // coroutineScope waits for every child load, and cancelling the effect cancels all of them
        // together.
        coroutineScope {
            featureBanner.banners.forEach { url ->
                launch {
                    // withPermit suspends until one of the four permits is free and releases it
                    // when the load ends, even if the load is cancelled.
                    semaphore.withPermit {
                        val request = ImageRequest.Builder(context)
                            .data(url)
                            .build()
                        // execute suspends until the load finishes. Any result other than
                        // SuccessResult adds no entry, so that banner never gets a painter.
                        val result = imageLoader.execute(request)
                        if (result is SuccessResult) {
                            // The drawable is copied into a bitmap-backed painter keyed by its
                            // URL, so a URL listed twice fills only one entry.
                            painters[url] = BitmapPainter(result.drawable.toBitmap().asImageBitmap())
                        }
                    }
                }
            }
        }
    }

    // The dialog appears only when every banner has a painter. For example, with three banners and
    // two loaded images it stays hidden, and the third write makes 3 == 3 and shows it. An empty
    // banner list never shows the dialog.
    AnimatedVisibility(visible = featureBanner.banners.isNotEmpty() && painters.size == featureBanner.banners.size) {
        // Dismissing from outside only reports OnCloseDialog. Nothing here hides the dialog, so
        // that is left to the caller.
        PokerDialog(
            onDismissRequest = {
                onFeatureBannerAction(FeatureBannerAction.OnCloseDialog(featureBanner))
            }
        ) {
            FeatureBannerDialogContent(
                painters = painters,
                featureBanner = featureBanner,
                alwaysShowBanner = alwaysShowBanner,
                onFeatureBannerAction = onFeatureBannerAction
            )
        }
    }
}

/**
 * Lays out the pager, text, checkbox and navigation for already loaded painters. A banner without
 * a painter shows an empty page.
 */
@Composable
private fun FeatureBannerDialogContent(
    painters: Map<String, Painter>,
    featureBanner: FeatureBanner,
    alwaysShowBanner: Boolean,
    onFeatureBannerAction: (FeatureBannerAction) -> Unit
) {
    val banners = featureBanner.banners
    // The page count is read from the lambda, so it follows the size of the banner list.
    val pagerState = rememberPagerState {
        banners.size
    }
    // animateScrollToPage suspends, so the click handlers launch it in this composition-bound
    // scope.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each page looks up its painter by the banner URL at that index, and draws nothing if
        // there is none.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 0.dp)
        ) { page ->
            painters[banners[page]]?.let { painter ->
                PokerImage(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    painter = painter,
                    contentScale = ContentScale.FillWidth
                )
            }
        }

        // One description is shared by all pages and does not change as the pager moves.
        PokerText(text = featureBanner.description)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopEnd
        ) {
            // The checked state comes only from alwaysShowBanner: "don't show again" is ticked
            // while the banner is not always shown. The toggle is reported through ShouldShow as
            // whether to show, so the box changes only when the caller passes the new value back.
            PokerCheckbox(
                checked = !alwaysShowBanner,
                text = stringResource(id = R.string.dont_show_again),
                onCheckedChange = {
                    onFeatureBannerAction(FeatureBannerAction.ShouldShow(featureBanner, !it))
                }
            )
        }

        // Three equal-weight slots with fixed spacers keep the layout steady as buttons and dots
        // appear and disappear.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.weight(1.0f),
                contentAlignment = Alignment.TopStart
            ) {
                // Previous appears only after the first page, so its target page is never below
                // zero.
                if (pagerState.currentPage > 0) {
                    PokerButton(
                        modifier = Modifier.fillMaxWidth(),
                        colors = AppTheme.res.buttonColor(PokerButtonType.Accent),
                        text = stringResource(id = R.string.previous),
                        onClick = {
                            coroutineScope.launch {
                                // The target is computed from the settled current page, so quick
                                // repeated taps may each aim at the same page.
                                pagerState.animateScrollToPage(pagerState.currentPage - 1)
                            }
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.width(16.dp))

            Box(
                modifier = Modifier.weight(1.0f),
                contentAlignment = Alignment.TopStart
            ) {
                // The page dots appear from the second page onward, with one dot per page.
                if (pagerState.currentPage > 0) Row {
                    // The dot for the current page uses the accent colour, and all other dots use
                    // the inactive text colour.
                    repeat(pagerState.pageCount) { iteration ->
                        val color =
                            if (pagerState.currentPage == iteration) {
                                AppTheme.colors.accent
                            } else {
                                AppTheme.colors.inactiveText
                            }
                        Box(
                            modifier = Modifier
                                .padding(2.dp)
                                .clip(CircleShape)
                                .background(color)
                                .size(10.dp)
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(16.dp))

            Box(
                modifier = Modifier.weight(1.0f),
                contentAlignment = Alignment.TopStart
            ) {
                // On the last page the right slot becomes Close, otherwise it is Next. With a
                // single banner, page 0 is already the last page, so only Close shows, with no
                // Previous button or dots.
                if (pagerState.currentPage == pagerState.pageCount - 1) {
                    PokerButton(
                        modifier = Modifier.fillMaxWidth(),
                        colors = AppTheme.res.buttonColor(PokerButtonType.Main),
                        text = stringResource(id = R.string.close),
                        onClick = {
                            onFeatureBannerAction(FeatureBannerAction.OnCloseDialog(featureBanner))
                        }
                    )
                } else {
                    PokerButton(
                        modifier = Modifier.fillMaxWidth(),
                        colors = AppTheme.res.buttonColor(PokerButtonType.Accent),
                        text = stringResource(id = R.string.next),
                        onClick = {
                            coroutineScope.launch {
                                // Next appears only before the last page, so the target stays
                                // below the page count.
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    )
                }

            }
        }
    }
}
