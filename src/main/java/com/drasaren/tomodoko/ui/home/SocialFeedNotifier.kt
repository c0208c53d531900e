/*
 * Tells the social feed bottom sheet that its data changed, except for null or -1, which leave it
 * untouched.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class SocialFeedNotifier(
    private val binding: FragmentHomeBinding,
) {
    fun onValue(value: Int?) {
        if (value != null && value != -1)
            binding.bottomSheetSocialFeed.notifyDataSetChanged()
    }
}
