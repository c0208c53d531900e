/*
 * Feeds every emitted permission UI list to the adapter through submitPermissionListCoroutine.
 */
package com.drasaren.tomodoko.ui.permissions

import kotlinx.coroutines.flow.collectLatest

internal class PermissionUiListCollector(
  private val fragment: CollectionPermissionsFragment,
  private val adapter: CollectionPermissionsAdapter,
) {
  suspend fun collect() {
    // A null emission is submitted as an empty list.
    fragment.viewModel.permissionUiList.collectLatest { submitPermissionListCoroutine(it.orEmpty(), adapter) }
  }
}
