/*
 * Flips the landmark and cursor icons on each drag-state change, hiding the landmark and showing
 * the cursor while dragging, then swapping them back.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun SetSpecialPlaceFragment.DraggingStateObserver(binding: FragmentSetSpecialPlaceBinding) {
    viewModel.isDragging.collectLatest { isDragging ->
        binding.specialLandmarkIcon.visibility =
            if (isDragging) View.INVISIBLE else View.VISIBLE
        binding.cursorIcon.visibility =
            if (isDragging) View.VISIBLE else View.INVISIBLE
    }
}
