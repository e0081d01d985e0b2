/*
 * Uses the storages held by the application's appController to check that writes land under the
 * right store and key. The writes are issued without waiting for them to finish. Each check
 * therefore waits on the read side until the value appears, under a five-second timeout.
 */
package com.melsaro.mobilepoker.app_compose.repository.storage

import androidx.test.core.app.ApplicationProvider
import com.melsaro.lib.domain.model.settings.app.FeatureBannerLocation
import com.melsaro.mobilepoker.app_compose.app.PokerApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PokerStorageTest {
    private val appController = ApplicationProvider.getApplicationContext<PokerApplication>().appController

    @Test
    fun eachStoreKeepsItsOwnBooleanAndInt() = runBlocking {
        val storage = appController.pokerStorage
        PokerStorage.StoreType.entries.forEach { type ->
            assertEquals(-1, storage.dataStoreFlow(type, "number", -1).first())
            storage.updateDataStore(type, "flag", true)
            // Each store gets a different number, its ordinal, so a value leaking into another
            // store would fail the read below.
            storage.updateDataStore(type, "number", type.ordinal)
        }
        withTimeout(5_000) {
            PokerStorage.StoreType.entries.forEach { type ->
                storage.dataStoreFlow(type, "flag", false).first { it }
                assertEquals(type.ordinal, storage.dataStoreFlow(type, "number", -1).first { it != -1 })
            }
        }
    }

    @Test
    fun bannerShownInSessionIsReadBackUnderItsKey() = runBlocking {
        val banners = appController.featureBannerStorage
        assertFalse(banners.wasBannerShownInSession(FeatureBannerLocation.RING_LOBBY_INFO, "b1"))
        banners.putBannerShownInSession(FeatureBannerLocation.RING_LOBBY_INFO, "b1")
        withTimeout(5_000) {
            // Keeps asking until the banner write becomes readable.
            while (!banners.wasBannerShownInSession(FeatureBannerLocation.RING_LOBBY_INFO, "b1")) Unit
        }
        // Marking b1 must leave other banner ids in the same location unmarked.
        assertFalse(banners.wasBannerShownInSession(FeatureBannerLocation.RING_LOBBY_INFO, "b2"))
        assertTrue(banners.shouldAlwaysShowBanner(FeatureBannerLocation.RING_LOBBY_INFO))
    }
}
