/*
 * One permission row: its type, its checked state, and whether it is the final row.
 */
package com.drasaren.tomodoko.ui.permissions

data class OnboardingPermissionUiModel(
    val type: OnboardingPermission,
    val isChecked: Boolean,
    val isLastItem: Boolean
)
