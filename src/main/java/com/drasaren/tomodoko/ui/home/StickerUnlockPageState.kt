/*
 * Sticker unlock page state: membership and pops count, both null by default.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.membership.Membership

data class StickerUnlockPageState(
    val membership: Membership? = null,
    val popsCount: Int? = null
)
