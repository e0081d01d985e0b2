/*
 * Shows a numbered timer animation as one image per frame. The frame resource names are built
 * once; a coroutine steps a shared index state through them and stops on the last frame. The image
 * reads that index, so it redraws on each step. Flipping restart or changing the duration starts
 * the run over from frame 0.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.melsaro.mobilepoker.app_compose.compose.screen.table.TIMER_FRAMES
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.image.PokerImage
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Pads to three digits, so 7 becomes "timer_007" and 42 becomes "timer_042".
 */
@Composable
private fun playerWaitingAnimationFrameNames(): List<String> =
    remember {
        (1..TIMER_FRAMES).map { n ->
            val paddedNumber = when {
                n < 10 -> "00$n"
                n < 100 -> "0$n"
                else -> n.toString()
            }

            "timer_$paddedNumber"
        }
    }

@Composable
fun PlayerWaiting(
    modifier: Modifier = Modifier,
    frameDurationMs: Long,
    restart: Boolean = false,
) {
    val frameNames = playerWaitingAnimationFrameNames()
    // Keying on restart gives a fresh state at 0 whenever restart changes.
    val frameIndex = remember(restart) { mutableIntStateOf(0) }
    // Plays the frames once, one per delay, and stays on the last frame.
    val runOnce: suspend CoroutineScope.() -> Unit = remember(
        frameIndex,
        frameDurationMs,
        frameNames,
    ) {
        {
            frameIndex.intValue = 0
            // Keeps a zero or negative duration from turning the loop into one without pauses.
            val frameDelay = frameDurationMs.coerceAtLeast(1L)

            while (isActive) {
                delay(frameDelay)
                // With the cap and the break, the index stops at lastIndex and the last frame
                // stays on screen.
                frameIndex.intValue = (frameIndex.intValue + 1).coerceAtMost(frameNames.lastIndex)

                if (frameIndex.intValue == frameNames.lastIndex) {
                    break
                }
            }
        }
    }

    // A change in any key cancels the running loop and runs runOnce again, which resets the index
    // to 0.
    LaunchedEffect(restart, frameDurationMs, frameNames, block = runOnce)

    // Reading frameIndex here makes this image recompose on each step.
    PokerImage(
        modifier = modifier,
        painter = painterResource(
            id = AppTheme.res.resourceIdentifier(frameNames[frameIndex.intValue])
        )
    )
}
