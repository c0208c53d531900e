/*
 * Renders a profile card bitmap for the given profile and passes it to the Facebook sharing
 * helper, as a suspend block run with a coroutine scope.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentComebackInvitationBinding
import com.drasaren.tomodoko.utility.AppSharingUtils
import kotlinx.coroutines.CoroutineScope

internal class ShareFacebookAction(
    private val fragment: ComebackInvitationFragment,
    private val binding: FragmentComebackInvitationBinding,
    private val profile: ShortProfile,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = AppSharingUtils.getProfileCardBitmap(binding.root.context, profile)
        // with(AppSharingUtils) puts the helper's extension function for the fragment into scope.
        with(AppSharingUtils) { fragment.shareImageWithFacebook(bitmap) }
    }
}
