/*
 * No members; two instances are equal only when they are one object.
 */
package com.melsaro.lib.domain.model.table.common

class RabbitHuntingPrize
