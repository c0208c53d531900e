/*
 * Mirrors each collected Boolean onto the invitation button: true shows it, false makes it GONE.
 */
package com.drasaren.tomodoko.ui.home

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class SetInvitationVisibility(
    private val binding: FragmentHomeBinding
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(it: Boolean) {
        binding.btnInvitation.isVisible = it
    }
}
