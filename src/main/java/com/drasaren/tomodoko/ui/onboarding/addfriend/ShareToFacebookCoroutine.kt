/*
 * Builds a profile card bitmap with the fragment's context and shares it through
 * shareImageWithFacebook, with the view model's onInvitation as the callback. requireContext
 * throws if the fragment is detached.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

class ShareToFacebookCoroutine(
    private val fragment: AddFirstFriendByContactFragment,
    private val profile: ShortProfile,
) {
    suspend fun share() {
        val context = fragment.requireContext()
        val bitmap = AppSharingUtils.getProfileCardBitmap(context, profile)
        with(AppSharingUtils) { (fragment).shareImageWithFacebook(bitmap, fragment.viewModel.onInvitation::invoke) }
    }
}
