/*
 * Lists the request kinds as bare enum constants with no fields or behaviour, so any meaning comes
 * from code that branches on them.
 */
package com.melsaro.lib.communication.retrofit.client

enum class RetrofitRequestType {
	VERIFY_GOOGLE_PAY,
	GAME_TOKEN,
	GAME_SETTINGS,
	GET_SECURITY_CODE,
	RESET_PASSWORD_WITH_SECURITY_CODE,
	THEMES,
	COUNTRIES,
	CASINO_CATEGORIES,
	CASINO_CATEGORIES_AND_GAMES,
	CASINO_LAUNCH_URL,

	TRANSACTIONS,
	TABLE_SESSIONS,
	HAND_SESSIONS,
	TRB_THEMES,
	TRB_THEME_SUMMARY,
	VERSION_CHECK
}
