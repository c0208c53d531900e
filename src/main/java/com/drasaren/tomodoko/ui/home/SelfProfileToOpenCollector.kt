/*
 * Watches the user's own profile to open and binds the profile button to each non-null profile,
 * paired with the dating-map flag.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

internal class SelfProfileToOpenCollector(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) {
    suspend operator fun invoke() {
        // A null profile is skipped, which leaves the button as it was last bound.
        fragment.viewModel.selfProfileToOpen.collectLatest { (profile, isDatingMap) ->
            profile?.let { ProfileButtonBinder2(binding, fragment).bind(it to isDatingMap) }
        }
    }
}
