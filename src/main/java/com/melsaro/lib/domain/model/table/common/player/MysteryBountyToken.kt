/*
 * Has no fields, so an instance stores nothing beyond its identity.
 */
package com.melsaro.lib.domain.model.table.common.player

class MysteryBountyToken
