/*
 * Mirrors the view model's close-button visibility onto the button. Hiding sets it INVISIBLE
 * rather than GONE, so the button keeps its layout space.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.core.view.isInvisible
import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SetSpecialPlaceCloseButtonObserver(
  private val binding: FragmentSetSpecialPlaceBinding,
  private val fragment: SetSpecialPlaceFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    fragment.viewModel.isCloseButtonVisible.collectLatest { isVisible ->
      binding.btnClose.isInvisible = !isVisible
    }
  }
}
