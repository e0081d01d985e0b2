/*
 * Carries no data or behaviour; equality is the default object identity.
 */
package com.melsaro.lib.domain.model.table.common.history

class TableHistoryEvent
