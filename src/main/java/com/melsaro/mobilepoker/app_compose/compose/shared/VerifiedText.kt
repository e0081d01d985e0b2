/*
 * Picks the localised verified or not-verified label for an account, inside composition.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melsaro.lib.domain.model.account.AccountStatus
import com.melsaro.mobilepoker.R

/**
 * With documents verification the account status decides, else the verified flag.
 */
@Composable
fun verifiedText(verified: Boolean, useDocumentsVerification: Boolean, accountStatus: AccountStatus): String {
    // With documents verification on, verified is ignored: true with any status but Verified still
    // reads not_verified.
    val isVerified = if (useDocumentsVerification) accountStatus == AccountStatus.Verified else verified
    return stringResource(if (isVerified) R.string.verified else R.string.not_verified)
}
