/*
 * Handles each instruction event on the result screen. On setup it may block the UI and start
 * notification observing on the IO dispatcher. On close it routes by the selected landmark type.
 * On skip it does nothing.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils.LandmarkType
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SetPlaceInstructionCollector(
    private val fragment: SpecialPlaceResultFragment,
    private val binding: FragmentSpecialPlaceResultBinding,
) : suspend (SetPlaceInstructionEvent?) -> Unit {
    override suspend operator fun invoke(event: SetPlaceInstructionEvent?) {
        // Null events return before any view-model state is cleared.
        if (event == null) return
        // Captured before the clear call, so any change that call makes to the place item does not
        // affect the routing below.
        val mode = fragment.viewModel.placeItem.value as LandmarkType?
        fragment.viewModel.onClearWhileInstruction()
        when (event) {
            SetPlaceInstructionEvent.OnPlaceSetup -> {
                // Without default args the setup event is dropped.
                val args = fragment.viewModel.defaultArgs ?: return
                if (args.shouldShowPlaceNotificationInstruction(binding.root.context)) {
                    // Nothing in this class unblocks the UI again.
                    fragment.viewModel.blockAllUi(true)
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        FilteredNotificationObserver(fragment)()
                    }
                }
            }

            SetPlaceInstructionEvent.OnClose -> {
                // Close routes only when the fragment is following the instruction.
                if (!fragment.shouldFollowInstruction) return
                // HOME shows the success popup with its type string; SCHOOL reports the finish and
                // ends the flow; any other type, including a null one, advances to the next place
                // and calls toCategory with EDIT and RESULT.
                when (mode) {
                    LandmarkType.HOME -> {
                        PlaceSetupSuccessFragment().popup(
                            fragment.childFragmentManager,
                            Bundle().apply { putString("placeType", mode?.type) }
                        )
                    }

                    LandmarkType.SCHOOL -> {
                        fragment.specialPlaceEditedManager.onSetPlaceInstructionFinished()
                        fragment.viewModel.onFinished()
                    }

                    else -> {
                        fragment.viewModel.toNextPlaceWhileInstruction()
                        fragment.viewModel.toCategory(
                            SpacialPlaceEditPage.EDIT,
                            SpacialPlaceEditPage.RESULT
                        )
                    }
                }
            }
            // Skipping is handled by the edit page.
            SetPlaceInstructionEvent.OnSkip -> {}
        }
    }
}
