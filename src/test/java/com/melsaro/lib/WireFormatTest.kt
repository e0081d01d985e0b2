/*
 * Pins the JSON exchanged with the server: two request encodings and the decoding of skin
 * settings. Parsed JsonElements are compared, so key order and whitespace do not matter, while an
 * extra or missing key still fails.
 */
package com.melsaro.lib

import com.melsaro.lib.communication.ws.request.pokerJson
import com.melsaro.lib.communication.ws.request.toJson
import com.melsaro.lib.communication.ws.response.data.WsSkinSettings
import com.melsaro.lib.data.request.ws.WsBuyChipsRequest
import com.melsaro.lib.data.request.ws.WsSetRunItTwiceRequest
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WireFormatTest {
    private fun assertJson(expected: String, actual: String) =
        assertEquals(Json.parseToJsonElement(expected), Json.parseToJsonElement(actual))

    @Test
    fun buyChipsSendsTheChoiceAsValue2() {
        // The doubleRebuy choice goes out as Value2 = 2, next to table 3 and tournament 50.
        assertJson("""{"Type":14,"IdTable":3,"IdTournament":50,"Value2":2}""", WsBuyChipsRequest.doubleRebuy(3, 50).toJson())
    }

    @Test
    fun runItTwiceSendsItsStateAsValueEvenAtDefaults() {
        // The state appears twice, as "state" and as the number Value 1, and IdTable 0 is written
        // though it is the default.
        assertJson(
            """{"Type":16,"IdTable":0,"state":"On","Value":1}""",
            WsSetRunItTwiceRequest(state = Run2TimesState.On).toJson()
        )
    }

    @Test
    fun skinSettingsDecodeAnEmptyObjectToDefaultsAndReadBothKeyForms() {
        val defaults = pokerJson.decodeFromString<WsSkinSettings>("{}")
        assertEquals(120, defaults.logoutInactivityTimeMinutes)
        assertEquals(15, defaults.avatarCount)
        assertEquals("en", defaults.defaultLanguage)
        assertTrue(defaults.showCurrencyIcon)

        // "country" and "have_ring" are alternate keys that fill avatarCount and shouldHaveRing.
        val sent = pokerJson.decodeFromString<WsSkinSettings>("""{"country":20,"have_ring":true}""")
        assertEquals(20, sent.avatarCount)
        assertTrue(sent.shouldHaveRing)
    }
}
