/*
 * On click, passes the target's short profile to the adapter's picture callback, and a null target
 * does nothing.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.data.dating.GiftTarget

internal class ProfilePictureClickAction(
    private val target: GiftTarget?,
    private val adapter: GiftHistoryAdapter,
) : () -> Unit {
    override fun invoke() {
        target?.let { adapter.onProfilePictureClick.invoke(it.toShortProfile()) }
    }
}
