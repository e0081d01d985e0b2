/*
 * Drives the portrait betting controls directly, without a server. turn() builds each
 * PlayerTurnChangeData, and the tests check button labels, visibility, the slider's range and the
 * requests handed to a RecordingRepository. Requests are compared as JSON strings, so field order
 * and values both count. The currency is flagged as a tournament one, and in these tests amounts
 * show as whole numbers such as 20 and 1,000.
 */
package com.melsaro.mobilepoker.ui.table.controllers

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.melsaro.lib.ME
import com.melsaro.lib.OTHER
import com.melsaro.lib.RecordingRepository
import com.melsaro.lib.communication.ws.request.toJson
import com.melsaro.lib.domain.model.table.common.TableVariant
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus
import com.melsaro.mobilepoker.ui.table.customViews.slider.PokerTableSlider
import com.melsaro.mobilepoker.ui.table.data.TableData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private const val TABLE = 1

@RunWith(RobolectricTestRunner::class)
class PortraitGameControlsViewControllerTest {
    private val repository = RecordingRepository()
    private val controller = PortraitGameControlsViewController()
    /**
     * The view is created once per test instance for table 1, and every turn below targets the
     * same table.
     */
    private val root = controller.createView(ApplicationProvider.getApplicationContext(), repository, TABLE)
    private val currency = CurrencyData().apply { setTournament(true) }

    private fun <T : View> view(id: Int): T = root.findViewById<T>(id)!!
    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * For highest = 100, minimumRaise is 200 and pot is 130, matching "Raise (200)". With highest
     * = 0 there is nothing to call, so minimumBet 20 gives "Bet (20)". myId is always ME, so
     * player = OTHER makes it someone else's turn.
     */
    private fun turn(player: Int = ME, highest: Long = 0, balance: Long = 1000) =
        controller.onPlayerTurnChange(PlayerTurnChangeData().apply {
            idTable = TABLE; idPlayer = player; myId = ME; minimumBet = 20; minimumRaise = 2 * highest
            maximumRaise = 1000; playerBalance = balance; pot = 30 + highest; theHighestBet = highest
        }, currency)

    @Test
    fun ownTurnWithNothingToCallShowsFoldCheckAndBet() {
        turn()
        assertEquals(View.VISIBLE, view<View>(R.id.game_commands_fold).visibility)
        assertEquals("Check", text(R.id.game_commands_check_call))
        assertEquals("Bet (20)", text(R.id.game_commands_bet_raise))
    }

    @Test
    fun facingABetShowsCallWithItsAmountAndRaise() {
        // The call amount is the highest bet, 100.
        turn(highest = 100)
        assertEquals("Call 100", text(R.id.game_commands_check_call))
        assertEquals("Raise (200)", text(R.id.game_commands_bet_raise))
    }

    @Test
    fun fundsBelowTheCallLeaveOnlyAllIn() {
        // A balance of 50, below the 100 to call, turns the call button into all-in for 50 and
        // removes bet/raise.
        turn(highest = 100, balance = 50)
        assertEquals("All-in 50", text(R.id.game_commands_check_call))
        assertEquals(View.GONE, view<View>(R.id.game_commands_bet_raise).visibility)
    }

    @Test
    fun foldSendsAFoldForTheActiveTable() {
        turn()
        view<View>(R.id.game_commands_fold).performClick()
        // Exactly one request is recorded: the fold for table 1, with value 0.
        assertEquals(listOf("""{"Type":20,"IdTable":1,"Value":0}"""), repository.sent.map { it.toJson() })
    }

    @Test
    fun tickingOnePreActionUnticksTheOthersAndItAnswersTheOwnTurn() {
        // The table is set up at the flop before OTHER's turn, with 40 to call.
        controller.onTableChanged(TableData(TABLE, TableVariant.TexasHoldem, 1, 0, 500), GameStatus.FLOP)
        turn(player = OTHER, highest = 40)
        val checkFold = view<CheckBox>(R.id.game_commands_passive_check_fold)
        val callAny = view<CheckBox>(R.id.game_commands_passive_call_any)
        // The pre-action boxes act as a group: ticking call-any unticks check-fold.
        checkFold.performClick()
        callAny.performClick()
        assertTrue(callAny.isChecked)
        assertFalse(checkFold.isChecked)

        // When the player's own turn arrives with 40 to call, the ticked call-any answers it at
        // once with a single request worth 40, without any click.
        turn(highest = 40)
        assertEquals(listOf("""{"Type":22,"IdTable":1,"Value":40}"""), repository.sent.map { it.toJson() })
    }

    @Test
    fun sliderLimitsFollowTheTurn() {
        turn(highest = 100)
        val slider = view<PokerTableSlider>(R.id.game_commands_seek_bar)
        // Full progress reaches maximumRaise, 1,000. Zero goes back to the minimum raise, 200, and
        // one plus step then adds 20, giving 220.
        slider.setProgress(1.0)
        assertEquals("Raise (1,000)", text(R.id.game_commands_bet_raise))
        slider.setProgress(0.0)
        view<View>(R.id.game_commands_plus).performClick()
        assertEquals("Raise (220)", text(R.id.game_commands_bet_raise))
    }

    @Test
    fun raiseLayoutToggles() {
        turn()
        val group = view<View>(R.id.slider_layout_everything_except_close_button)
        val open = view<View>(R.id.open_slider_image)
        // Closing hides the slider group and shows the open image; opening reverses both.
        view<View>(R.id.close_slider_image_view).performClick()
        assertEquals(View.GONE, group.visibility)
        assertEquals(View.VISIBLE, open.visibility)
        open.performClick()
        assertEquals(View.VISIBLE, group.visibility)
        assertEquals(View.GONE, open.visibility)
    }
}
