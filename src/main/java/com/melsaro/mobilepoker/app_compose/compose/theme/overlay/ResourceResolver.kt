package com.melsaro.mobilepoker.app_compose.compose.theme.overlay

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.button.PokerButtonType

import java.io.File

/**
 * Looks up the app's resources: images by id or by name, button colours, raw sounds, and sound
 * files of a theme stored under the app's files folder.
 */
class ResourceResolver(private val context: Context) {

    @Composable
    fun painter(id: Int): Painter = painterResource(id)

    @Composable
    fun painter(name: String): Painter = painterResource(resourceIdentifier(name))

    /**
     * The drawable id for a name built at run time, e.g. "timer_001"; 0 when there is none.
     */
    fun resourceIdentifier(name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    @Composable
    @ReadOnlyComposable
    fun buttonColor(type: PokerButtonType): ButtonColors {
        val colors = AppTheme.colors
        val container = when (type) {
            PokerButtonType.Main -> colors.primary
            PokerButtonType.Accent -> colors.accent
            PokerButtonType.Disabled -> colors.inactiveText
        }
        return ButtonColors(
            containerColor = container,
            contentColor = colors.inverseText,
            disabledContainerColor = colors.inactiveText,
            disabledContentColor = colors.inverseText,
        )
    }

    /**
     * The path of the theme's own copy of a sound, or null when the theme has none.
     */
    fun themeSoundPath(fileName: String): String? =
        File(File(context.filesDir, THEME_SOUNDS_FOLDER), fileName).takeIf { it.isFile }?.path

    fun openRawResourceFd(id: Int): AssetFileDescriptor? = try {
        context.resources.openRawResourceFd(id)
    } catch (e: Resources.NotFoundException) {
        null
    }

    private companion object {
        const val THEME_SOUNDS_FOLDER = "theme/sounds"
    }
}
