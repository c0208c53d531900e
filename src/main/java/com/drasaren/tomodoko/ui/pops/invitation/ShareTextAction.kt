/*
 * Shares plain text from the fragment through the AppSharingUtils text helper, as a suspend block.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import com.drasaren.tomodoko.utility.AppSharingUtils
import kotlinx.coroutines.CoroutineScope

internal class ShareTextAction(
    private val fragment: ComebackInvitationFragment,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(AppSharingUtils) { fragment.shareTextWithIntent(text) }
    }
}
