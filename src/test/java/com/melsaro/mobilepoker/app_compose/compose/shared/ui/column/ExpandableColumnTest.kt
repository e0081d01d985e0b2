/*
 * Renders ExpandableColumn with one parent holding two children in a Robolectric activity and
 * drives it by visible text through the Compose test rule. Clicking the parent's leading text
 * toggles its children in and out. Clicking a child's trailing text reports the parent and child
 * pair through onChildTitleClick.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.column

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpandableColumnTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun expandsParentAndReportsChildClickWithItsParent() {
        val bySuit = Child(id = 5, title = "By suit")
        val cards = Parent(id = 0, title = "Cards", children = listOf(Child(id = 2, title = "Default"), bySuit))
        val clicks = mutableListOf<Pair<Parent, Child>>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ExpandableColumn(
                list = listOf(cards),
                onChildTitleClick = { parent, child -> clicks += parent to child },
                leadingContent = { parent, _ -> PokerText(text = parent.title) },
                trailingContent = { child -> PokerText(text = child.title) },
            )
        }

        // Children start collapsed, so their text is not in the tree.
        compose.onNodeWithText("By suit").assertDoesNotExist()
        compose.onNodeWithText("Cards").performClick()
        // Only reachable because the parent click just expanded the list.
        compose.onNodeWithText("By suit").performClick()

        // Exactly one pair is expected: the clicked child together with its own parent.
        assertEquals(listOf(cards to bySuit), clicks)
        // A second parent click collapses the children again.
        compose.onNodeWithText("Cards").performClick()
        compose.onNodeWithText("By suit").assertDoesNotExist()
    }
}
