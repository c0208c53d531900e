/*
 * Keeps applying the view model's showNextButton values to the binding's buttons until the calling
 * coroutine is cancelled.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.databinding.FragmentAddFirstFriendBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun AddFirstFriendFragment.observeNextButtonCoroutine(binding: FragmentAddFirstFriendBinding) {
    viewModel.showNextButton.collectLatest { showNextButtonCollector(it, binding) }
}
