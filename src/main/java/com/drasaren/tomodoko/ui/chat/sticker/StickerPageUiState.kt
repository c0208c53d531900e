/*
 * Optional package, membership and count data for a sticker page, with subscription off by
 * default.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import com.drasaren.tomodoko.data.user.membership.Membership

data class StickerPageUiState(
    val packageId: Int? = null,
    val membership: Membership? = null,
    val popsCount: Int? = null,
    val isSubscriptionEnabled: Boolean = false
)
