/*
 * No constants are declared, so entries is an empty list.
 */
package com.melsaro.lib.domain.model.table.tournament.spell

enum class BountySpellError
