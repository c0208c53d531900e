/*
 * Re-emits the view model's current permission type marked as granted, with the flag true.
 */
package com.drasaren.tomodoko.ui.permissions

internal class PermissionGrantEmitter(
  private val viewModel: CollectionPermissionsViewModel,
) {
  suspend fun emit() {
    // The type is read from the flow's current value, so the flow must already hold a selection.
    viewModel._currentPermission.emit(
      PermissionSelected(
        viewModel._currentPermission.value.type,
        true,
      ),
    )
  }
}
