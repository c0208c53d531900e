/*
 * Shows the profile button, or sets it GONE so that it takes no layout space while hidden.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class UpdateProfileButtonVisibility(
    private val visible: Boolean,
    private val binding: FragmentHomeBinding
) {
    operator fun invoke() {
        binding.btnProfile.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
