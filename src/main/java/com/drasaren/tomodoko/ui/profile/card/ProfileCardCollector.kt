/*
 * Collects the view model's profile flow and binds each emitted value to the card views through a
 * new bind collector, which also triggers QR code generation.
 */
package com.drasaren.tomodoko.ui.profile.card

import com.drasaren.tomodoko.databinding.FragmentProfileCardBinding
import kotlinx.coroutines.flow.collectLatest

class ProfileCardCollector(
    private val fragment: ProfileCardFragment,
    private val binding: FragmentProfileCardBinding,
) {
    suspend operator fun invoke() {
        fragment.viewModel.profile.collectLatest(
            BindShortProfileCollector(
                binding,
                fragment,
            )::invoke,
        )
    }
}
