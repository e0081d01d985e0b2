/*
 * Whether the account is verified; Details starts every account as Unverified.
 */
package com.melsaro.lib.domain.model.account

enum class AccountStatus {
    Unverified,
    Verified
}
