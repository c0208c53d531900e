/*
 * Renders the profile as a card bitmap through AppSharingUtils, then shares it with shareText,
 * naming a fixed package as the target app.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.AppSharingUtils
import kotlinx.coroutines.CoroutineScope

class ShareProfileCardToFacebook(
    private val ownerSheet: InvitationBottomSheet,
    private val profile: ShortProfile,
    private val shareText: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The bitmap is built before sharing begins, and requireContext needs the sheet to still
        // have a context.
        val bitmap = AppSharingUtils.getProfileCardBitmap(ownerSheet.requireContext(), profile)
        // with(AppSharingUtils) lets shareImageWithIntent, declared in that object, be called on
        // the sheet.
        with(AppSharingUtils) { ownerSheet.shareImageWithIntent(bitmap, shareText, "com.facebook.orca") }
    }
}
