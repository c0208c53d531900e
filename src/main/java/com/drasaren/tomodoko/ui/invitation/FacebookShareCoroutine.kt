/*
 * Renders the profile into a card bitmap using the fragment's context, then passes that bitmap to
 * the Facebook share helper.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

suspend fun InvitationBottomSheet.shareCardToFacebook(
    profile: ShortProfile
) {
    val context = requireContext()
    val bitmap = AppSharingUtils.getProfileCardBitmap(context, profile)
    with(AppSharingUtils) { shareImageWithFacebook(bitmap) }
}
