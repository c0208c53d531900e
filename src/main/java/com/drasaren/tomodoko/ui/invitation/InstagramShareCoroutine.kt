/*
 * Renders the profile as a card bitmap, then shares it with the message through an intent aimed at
 * the Instagram package. The sheet must be attached, because requireContext is called first.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils

suspend fun InvitationBottomSheet.shareCardToInstagram(
    profile: ShortProfile,
    message: String
) {
    val context = requireContext()
    val bitmap = AppSharingUtils.getProfileCardBitmap(context, profile)
    with(AppSharingUtils) { shareImageWithIntent(bitmap, message, "com.instagram.android") }
}
