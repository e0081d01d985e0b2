/*
 * No members are declared; an instance holds nothing but its identity.
 */
package com.melsaro.lib.domain.model.table.statistics

class PlayerStatistic
