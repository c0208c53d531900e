/*
 * Updates the sheet for a selected count. At zero, the info layout shows and the actions hide;
 * otherwise the reverse, and the count fills the take-action text.
 */
package com.drasaren.tomodoko.ui.ghostmode

import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetGhostModeBinding

class SelectedCountCollector(private val binding: BottomSheetGhostModeBinding, private val sheet: GhostModeBottomSheet) : suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        binding.run {
            // Using INVISIBLE rather than GONE keeps each layout's space reserved.
            infoLayout.visibility = if (value == 0) View.VISIBLE else View.INVISIBLE
            actionsLayout.visibility = if (value == 0) View.INVISIBLE else View.VISIBLE
            takeActionTextView.text = String.format(sheet.getString(R.string.ghost_mode_take_action_num), value)
        }
    }
}
