/*
 * Collects the fragment's social-feed sheet flow with collectLatest. When that flow is null, the
 * call returns at once without collecting.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

class SocialFeedSheetCollector(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) {
    suspend operator fun invoke() {
        fragment.shouldShowSocialFeedBottomSheet?.collectLatest(
            SetAllFriendNotificationSettingContinuation(binding)
        )
    }
}
