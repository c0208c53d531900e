/*
 * Collects the view model's showNextButton flow and toggles two buttons so exactly one is visible:
 * true shows next and hides skip, and false does the reverse.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentAddFristFriendByContactBinding
import kotlinx.coroutines.flow.collectLatest

// Shows either the next button or the skip button, following the view model.
class ObserveNextButtonVisibility(
    private val fragment: AddFirstFriendByContactFragment,
    private val binding: FragmentAddFristFriendByContactBinding
) {
    suspend operator fun invoke() {
        // GONE, rather than INVISIBLE, also frees the hidden button's layout space.
        fragment.viewModel.showNextButton.collectLatest { shouldShow ->
            binding.btnSkip.visibility = if (shouldShow) View.GONE else View.VISIBLE
            binding.btnNext.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }
}
