/*
 * Collects the view model's new-user instruction flow with a NewUserInstructionBinder;
 * collectLatest cancels handling of a value once a newer one arrives.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

class NewUserInstructionObserver(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
) {

    suspend fun observe() {
        fragment.viewModel.newUserInstruction
            .collectLatest(NewUserInstructionBinder(binding, fragment))
    }
}
