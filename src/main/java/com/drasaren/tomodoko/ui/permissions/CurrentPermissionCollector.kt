/*
 * Collects the fragment view model's current permission selection and routes each value to a new
 * PermissionSelectedHandler bound to this fragment and binding.
 */
package com.drasaren.tomodoko.ui.permissions

import com.drasaren.tomodoko.databinding.FragmentCollectionPermissionsBinding

import kotlinx.coroutines.flow.collectLatest

internal class CurrentPermissionCollector(
  private val fragment: CollectionPermissionsFragment,
  private val binding: FragmentCollectionPermissionsBinding,
) {
  suspend fun collect() {
    // With collectLatest, a newer selection cancels a still-running handle call for the previous
    // one.
    fragment.viewModel.currentPermission.collectLatest(PermissionSelectedHandler(fragment, binding)::handle)
  }
}
