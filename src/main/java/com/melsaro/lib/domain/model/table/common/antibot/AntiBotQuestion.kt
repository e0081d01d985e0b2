/*
 * An empty class with no state; its instances differ only by identity.
 */
package com.melsaro.lib.domain.model.table.common.antibot

class AntiBotQuestion
