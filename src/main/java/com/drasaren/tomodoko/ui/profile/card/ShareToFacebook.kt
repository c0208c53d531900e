/*
 * Renders the profile's card bitmap and passes it to AppSharingUtils.shareImageWithFacebook, which
 * takes no share text.
 */
package com.drasaren.tomodoko.ui.profile.card

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

suspend fun ProfileCardBottomSheet.ShareToFacebook(
    profile: ShortProfile
) {
    with(AppSharingUtils) {
        val bitmap =
            getProfileCardBitmap(
                requireContext(),
                profile
            )
        shareImageWithFacebook(
            bitmap
        )
    }
}
