/*
 * Maps the table-filter enums to the string resources that label them. Each result is a resource
 * id for stringResource or getString.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared

import com.melsaro.lib.domain.model.table.common.GameSpeed
import com.melsaro.lib.domain.model.table.common.TableLimit
import com.melsaro.lib.domain.model.table.common.TableStake
import com.melsaro.lib.domain.model.table.common.TableVariant
import com.melsaro.mobilepoker.R

/**
 * Each when covers every entry without an else branch, so adding an enum entry stops compilation
 * until it is given a string here.
 */
fun TableLimit.toStringResourceId(): Int = when (this) {
    TableLimit.NoLimit -> R.string.limit_no_limit
    TableLimit.PotLimit -> R.string.limit_pot_limit
    TableLimit.FixedLimit -> R.string.limit_fixed_limit
}

fun GameSpeed.toStringResourceId(): Int = when (this) {
    GameSpeed.Normal -> R.string.speed_normal
    GameSpeed.Turbo -> R.string.speed_turbo
    GameSpeed.HyperTurbo -> R.string.speed_hyper_turbo
}

fun TableStake.toStringResourceId(): Int = when (this) {
    TableStake.Micro -> R.string.stake_micro
    TableStake.Low -> R.string.stake_low
    TableStake.Medium -> R.string.stake_medium
    TableStake.High -> R.string.stake_high
}

fun TableVariant.toStringResourceId(): Int = when (this) {
    TableVariant.Any -> R.string.variant_any
    TableVariant.TexasHoldem -> R.string.variant_texas_holdem
    TableVariant.Omaha -> R.string.variant_omaha
    TableVariant.SevenCardStud -> R.string.variant_seven_card_stud
    TableVariant.FiveCardDraw -> R.string.variant_five_card_draw
}
