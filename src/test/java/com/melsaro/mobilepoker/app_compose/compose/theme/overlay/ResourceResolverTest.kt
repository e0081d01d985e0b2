/*
 * Checks that ResourceResolver finds drawables by names assembled as strings at run time,
 * returning 0 when no resource has that name.
 */
package com.melsaro.mobilepoker.app_compose.compose.theme.overlay

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceResolverTest {
    private val resolver = ResourceResolver(ApplicationProvider.getApplicationContext())

    @Test
    fun findsDrawablesByTheNamesBuiltAtRunTime() {
        // Covers zero-padded timer numbers, note numbers of one or two digits, and card names,
        // where player cards write ten as t and table cards write it as 10.
        listOf("timer_001", "timer_150", "note_1", "note_12", "card_back", "card_player_spade_t", "card_table_heart_10", "history_card_club_a")
            .forEach { assertNotEquals(it, 0, resolver.resourceIdentifier(it)) }
        // A player card spelled with 10 matches nothing, so 0 comes back.
        assertEquals(0, resolver.resourceIdentifier("card_player_spade_10"))
    }
}
