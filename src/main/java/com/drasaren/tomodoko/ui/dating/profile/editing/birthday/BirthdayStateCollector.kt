/*
 * Collects the fragment view model's typed birthday and passes each value to a
 * BirthdayBindingCollector bound to the given binding.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.birthday

import com.drasaren.tomodoko.databinding.FragmentProfileEditingBirthdayBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class BirthdayStateCollector(private val fragment: BirthdayEditingFragment, private val binding: FragmentProfileEditingBirthdayBinding) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a still-running handler when a newer value arrives. A StateFlow
        // never completes, so this call suspends until the calling scope is cancelled.
        fragment.viewModel.typedBirthday.asStateFlow().collectLatest(
            BirthdayBindingCollector(binding)
        )
    }
}
