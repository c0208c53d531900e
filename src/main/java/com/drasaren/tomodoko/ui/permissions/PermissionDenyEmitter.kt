/*
 * Emits a denied selection, with the granted flag false, for a fixed permission into the view
 * model's current permission flow.
 */
package com.drasaren.tomodoko.ui.permissions

internal class PermissionDenyEmitter(
  private val viewModel: CollectionPermissionsViewModel,
  private val permission: OnboardingPermission,
) {
  suspend fun emit() {
    viewModel._currentPermission.emit(
      PermissionSelected(
        permission,
        false,
      ),
    )
  }
}
