package com.melsaro.mobilepoker.app_compose.compose.shared.ui.column

/**
 * A top row of an ExpandableColumn; its children show while it is expanded.
 */
data class Parent(
    val id: Int,
    val title: CharSequence,
    val leadingIcon: Int? = null,
    val valueText: String? = null,
    val children: List<Child> = listOf(),
)
