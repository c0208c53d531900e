/*
 * Builds a fresh CollectionPermissionsViewModel from the activity's application and wraps it in a
 * BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.permissions

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ViewModelFactoryProvider(private val fragment: CollectionPermissionsFragment) : () -> BaseViewModelFactory<*> {
  override fun invoke(): BaseViewModelFactory<*> {
    // requireActivity throws if the fragment is not attached to an activity.
    val vm = CollectionPermissionsViewModel(fragment.requireActivity().application)
    return BaseViewModelFactory(vm)
  }
}
