package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import com.drasaren.tomodoko.databinding.FragmentSocialFeedFriendFilterBinding
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the selected uids and enables the confirm button only while some are selected.
 */
suspend fun collectSelectedUid(
    fragment: SocialFeedFriendFilterFragment,
    binding: FragmentSocialFeedFriendFilterBinding
) {
    // collectLatest drops handling of an older set once a newer one arrives; a null or empty set
    // disables confirm.
    fragment.viewModel.selectedUid.collectLatest { uids ->
        // Update the UI based on the ViewModel's state
        binding.btnConfirm.isEnabled = !uids.isNullOrEmpty()
    }
}
