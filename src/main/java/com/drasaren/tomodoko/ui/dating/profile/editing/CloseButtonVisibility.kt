/*
 * Maps a Boolean onto the close button: true shows it, and false uses GONE so the button takes no
 * layout space.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentDatingProfileEditingBinding

class CloseButtonVisibility(
    private val binding: FragmentDatingProfileEditingBinding
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        binding.btnClose.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
