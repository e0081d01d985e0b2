package com.melsaro.lib.core.repository.data

/**
 * Marks the state classes that PokerSnapshot holds, one per area.
 */
interface Snapshot
