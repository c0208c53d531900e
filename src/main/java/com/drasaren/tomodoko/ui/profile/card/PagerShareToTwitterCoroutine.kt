/*
 * Renders the profile's card into a bitmap using the host fragment's context, then shares that
 * image and the given text through an intent aimed at the Twitter package.
 */
package com.drasaren.tomodoko.ui.profile.card

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

class PagerShareToTwitterCoroutine(
    private val fragmentHost: ProfileCardPagerFragmentV2,
    private val profile: ShortProfile,
    private val shareText: String
) {
    suspend operator fun invoke() {
        fragmentHost.run {
            // requireContext throws if the host fragment is not attached when this runs.
            val bitmap = AppSharingUtils.getProfileCardBitmap(requireContext(), profile)
            with(AppSharingUtils) { (this).shareImageWithIntent(bitmap, shareText, "com.twitter.android",
            ) }
        }
    }
}
