/*
 * Groups app and table settings with a settingsValid flag. Every field starts at its default, and
 * the flag starts false.
 */
package com.melsaro.lib.domain.model

import com.melsaro.lib.core.repository.data.Snapshot
import com.melsaro.lib.domain.model.settings.app.AppSettings
import com.melsaro.lib.domain.model.settings.table.TableSettings

data class SettingsSnapshot(
    val settingsValid: Boolean = false,
    val appSettings: AppSettings = AppSettings(),
    val tableSettings: TableSettings = TableSettings()
) : Snapshot
