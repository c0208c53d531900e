/*
 * Renders the ShortProfile as a card bitmap and shares it with the text, targeting the
 * com.facebook.orca package. AddFriendAction mode 1 is passed as the follow-up. Must run inside a
 * coroutine.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

class ShareProfileToFacebook(private val fragment: AddFirstFriendFragment, private val profile: ShortProfile, private val text: String) {
    suspend operator fun invoke() {
        with(AppSharingUtils) { (fragment).shareImageWithIntent(
            AppSharingUtils.getProfileCardBitmap(fragment.requireContext(), profile),
            text,
            "com.facebook.orca",
            AddFriendAction(fragment, 1)
        ) }
    }
}
