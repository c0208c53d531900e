/*
 * Builds a profile card bitmap from the fragment's context. It shares the bitmap and text through
 * shareImageWithIntent, naming a fixed package-name string and using the view model's onInvitation
 * as the callback. requireContext throws if the fragment is not attached.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

class ShareToTwitterCoroutine(
    private val fragment: AddFirstFriendByContactFragment,
    private val profile: ShortProfile,
    private val text: String,
) {
    suspend fun share() {
        val context = fragment.requireContext()
        val bitmap = AppSharingUtils.getProfileCardBitmap(context, profile)
        with(AppSharingUtils) { (fragment).shareImageWithIntent(
            bitmap,
            text,
            "com.twitter.android",
            fragment.viewModel.onInvitation::invoke
        ) }
    }
}
