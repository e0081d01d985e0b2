/*
 * Maps the contact-us and report-a-bug destinations to the shared TitledScreen, each with its own
 * title string.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.contact

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun ContactUsScreen() = TitledScreen(R.string.contact_us)

@Composable
fun ReportBugScreen() = TitledScreen(R.string.report_a_bug)
