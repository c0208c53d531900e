/*
 * Renders the profile card bitmap and passes it, with the text from the caller, to
 * AppSharingUtils' image share aimed at Instagram's package, along with the view model's
 * onInvitation.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

suspend fun AddFirstFriendFragment.shareToInstagramCoroutine(
    shortProfile: ShortProfile,
    sharedLink: String,
) {
    val bitmap = AppSharingUtils.getProfileCardBitmap(requireContext(), shortProfile)
    // The with block brings AppSharingUtils into scope so its member extension can be called on
    // the fragment.
    with(AppSharingUtils) { (this@shareToInstagramCoroutine).shareImageWithIntent(
        bitmap,
        sharedLink,
        "com.instagram.android",
        viewModel.onInvitation
    ) }
}
