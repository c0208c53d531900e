/*
 * Renders the self profile card and shares it with the given text through AppSharingUtils, with no
 * target package. The invitation handler uses it for its "nativeIntent" option.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

suspend fun AddFirstFriendFragment.shareToNativeIntentCoroutine(
    shortProfile: ShortProfile,
    sharedLink: String
) {
    // The invitation handler calls this on the IO dispatcher, so the bitmap is rendered off the
    // main thread.
    val bitmap = AppSharingUtils.getProfileCardBitmap(requireContext(), shortProfile)
    // No target package: let the system chooser pick the app
    with(AppSharingUtils) { (this@shareToNativeIntentCoroutine).shareImageWithIntent(
        bitmap,
        sharedLink,
        null,
        viewModel.onInvitation
    ) }
}
