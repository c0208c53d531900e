/*
 * Shows or hides the icon-selection button; when hidden it is GONE and frees its layout space.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding

internal suspend fun selectIconVisibility(visible: Boolean, binding: FragmentSetSpecialPlaceBinding) {
    binding.btnSelectDisplayingIcon.isVisible = visible
}
