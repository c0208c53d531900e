/*
 * Renders the profile's card bitmap and passes it, along with the share text, to
 * shareImageWithIntent aimed at the Instagram package.
 */
package com.drasaren.tomodoko.ui.profile.card

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

suspend fun ProfileCardBottomSheet.ShareToInstagram(
    profile: ShortProfile,
    shareText: String
) {
    with(AppSharingUtils) {
        val bitmap =
            getProfileCardBitmap(
                requireContext(),
                profile
            )
        shareImageWithIntent(
            bitmap,
            shareText,
            "com.instagram.android"
        )
    }
}
