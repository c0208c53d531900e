/*
 * Shows or hides the result screen's uiBlocker view; isVisible maps false to GONE rather than
 * INVISIBLE.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding

internal class UiBlockerVisibility(
    private val binding: FragmentSpecialPlaceResultBinding,
) {
    suspend fun setVisible(visible: Boolean) {
        binding.uiBlocker.isVisible = visible
    }
}
