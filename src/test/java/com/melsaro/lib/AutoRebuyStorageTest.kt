package com.melsaro.lib

import com.melsaro.lib.core.repository.storage.AutoRebuyStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AutoRebuyStorageTest {
    @Test
    fun nothingStoredReadsAsOffWithChoicesOneThenTwo() {
        val storage = MapStorage()
        AutoRebuyStorage(storage).run {
            assertFalse(autoRebuyTournament || autoDoubleReBuyTournament || autoAddOnTournament || autoRebuyOnOffCashGames)
            assertEquals(1, autoRebuyIfChoiceCashGame)
            assertEquals(2, autoRebuyThenChoiceCashGame)
            autoRebuyThenChoiceCashGame = 3
        }
        assertEquals(3, AutoRebuyStorage(storage).autoRebuyThenChoiceCashGame)
    }
}
