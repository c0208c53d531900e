package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

/** Renders the profile card as a bitmap and shares it with the given text. */
suspend fun InvitationBottomSheet.shareProfileCard(
    shortProfile: ShortProfile,
    shareProfileCardString: String
) {
    // requireContext throws if the sheet is detached, so this suspend call must resume while the
    // sheet is still attached.
    val localContext = requireContext()
    val newBitmap = AppSharingUtils.getProfileCardBitmap(localContext, shortProfile)
    with(AppSharingUtils) { shareImageWithIntent(newBitmap, shareProfileCardString) }
}
