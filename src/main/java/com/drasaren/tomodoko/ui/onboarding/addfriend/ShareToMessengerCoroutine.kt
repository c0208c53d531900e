/*
 * Builds a profile card bitmap from the fragment's context. It passes the bitmap, the text and a
 * fixed package-name string to shareImageWithIntent, with onInvitation as the callback. Call share
 * only while the fragment is attached, because requireContext throws otherwise.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

class ShareToMessengerCoroutine(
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
            "com.facebook.orca",
            fragment.viewModel.onInvitation::invoke
        ) }
    }
}
