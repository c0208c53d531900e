/*
 * Renders the profile card as a bitmap and shares it to Facebook, passing the view model's
 * onInvitation as the callback.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

suspend fun AddFirstFriendFragment.shareProfileCardToFacebook(profile: ShortProfile) {
    val bitMap = AppSharingUtils.getProfileCardBitmap(requireContext(), profile)
    with(AppSharingUtils) { (this@shareProfileCardToFacebook).shareImageWithFacebook(bitMap, viewModel.onInvitation::invoke) }
}
