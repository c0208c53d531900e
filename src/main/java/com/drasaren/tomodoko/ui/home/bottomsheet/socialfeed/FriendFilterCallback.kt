package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.databinding.FragmentSocialFeedFriendFilterBinding

/**
 * Mode 0 reports "refreshSocialFeed" to the parent and dismisses the sheet;
 * any other mode saves the selection first and then does the same.
 */
class FriendFilterCallback(
    private val mode: Int,
    private val fragment: SocialFeedFriendFilterFragment,
    private val binding: FragmentSocialFeedFriendFilterBinding
) : () -> Unit {
    override fun invoke() {
        // Any nonzero mode saves first, handing over a mode-0 callback, so the refresh and dismiss
        // happen only after the save completes.
        when (mode) {
            0 -> {
                // The bundle is empty; the result key alone tells the parent to refresh.
                fragment.setFragmentResult("refreshSocialFeed", bundleOf())
                fragment.hideKeyboardAndDismiss(binding)
            }
            else -> fragment.viewModel.setSelectedList(FriendFilterCallback(0, fragment, binding))
        }
    }
}
