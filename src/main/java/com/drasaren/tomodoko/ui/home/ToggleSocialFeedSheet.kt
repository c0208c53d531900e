/*
 * Follows a collected flag: true shows the social feed bottom sheet, false hides it.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

private class ToggleSocialFeedSheet(
    private val binding: FragmentHomeBinding
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(it: Boolean) {
        if (it) {
            binding.bottomSheetSocialFeed.show()
        } else {
            binding.bottomSheetSocialFeed.hide()
        }
    }
}
