/*
 * Watches the view model's filtered notification settings; whenever a non-null list turns out
 * empty, it drops the fragment's tutorial and unblocks the UI.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FilteredNotificationObserver(
  private val fragment: SpecialPlaceResultFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    fragment.viewModel.filteredNotificationSettings.collectLatest { filteredNotifications ->
      filteredNotifications ?: return@collectLatest
      if (filteredNotifications.isEmpty()) {
        fragment.tutorial = null
        fragment.viewModel.blockAllUi.invoke(false)
      }
    }
  }
}
