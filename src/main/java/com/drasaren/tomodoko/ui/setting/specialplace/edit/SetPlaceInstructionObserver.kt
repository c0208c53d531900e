/*
 * Handles each instruction event from the set-place view model. A skip clears the current step,
 * and when the fragment follows the instruction it either finishes at the school item or moves on
 * to the next place. A setup event opens the result page.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SetPlaceInstructionObserver(
  private val fragment: SetSpecialPlaceFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    fragment.viewModel.setPlaceInstructionEvent.collectLatest { event ->
      event ?: return@collectLatest
      val currentPlaceItem = fragment.viewModel.placeItem.value
      when (event) {
        SetPlaceInstructionEvent.OnSkip -> {
          fragment.viewModel.onClearWhileInstruction()
          // When the fragment is not following the instruction, only the clear above takes effect.
          fragment.shouldFollowInstruction.takeIf { it } ?: return@collectLatest
          when (currentPlaceItem) {
            SpecialLandmarkUtils.LandmarkType.SCHOOL -> {
              fragment.specialPlaceEditedManager.onSetPlaceInstructionFinished.invoke()
              fragment.viewModel.onFinished()
            }

            else -> fragment.viewModel.toNextPlaceWhileInstruction()
          }
        }

        SetPlaceInstructionEvent.OnPlaceSetup -> fragment.toResultPage()
        // Closing is handled by the result page.
        SetPlaceInstructionEvent.OnClose -> {}
      }
    }
  }
}
