/*
 * An empty class with no state; its instances compare by identity.
 */
package com.melsaro.lib.domain.model.table.tournament.spell

class BountySpellGame
