/*
 * Renders the ShortProfile as a card bitmap and shares it with the text, targeting the
 * com.twitter.android package. AddFriendAction mode 0 is passed as the follow-up. Must run inside
 * a coroutine.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

class ShareProfileToTwitter(private val fragment: AddFirstFriendFragment, private val profile: ShortProfile, private val text: String) {
    suspend operator fun invoke() {
        with(AppSharingUtils) { (fragment).shareImageWithIntent(
            AppSharingUtils.getProfileCardBitmap(fragment.requireContext(), profile),
            text,
            "com.twitter.android",
            AddFriendAction(fragment, 0)
        ) }
    }
}
