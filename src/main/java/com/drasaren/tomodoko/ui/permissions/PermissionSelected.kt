/*
 * Pairs a permission type with whether the user rejected it.
 */
package com.drasaren.tomodoko.ui.permissions

data class PermissionSelected(
    val type: OnboardingPermission,
    val isRejected: Boolean
)
