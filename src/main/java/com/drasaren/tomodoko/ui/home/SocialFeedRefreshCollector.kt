/*
 * Redraws the social feed bottom sheet for a received value.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

suspend fun SocialFeedRefreshCollector(
    binding: FragmentHomeBinding,
    it: Int?,
) {
    // Null and -1 cause no refresh.
    if (it != null && it != -1) binding.bottomSheetSocialFeed.notifyDataSetChanged()
}
