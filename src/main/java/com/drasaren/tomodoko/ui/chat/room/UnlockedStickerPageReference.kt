package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.user.membership.Membership

// Suspend adapter for the Pair constructor, used to combine membership with the unlocked page
@Suppress("UNCHECKED_CAST")
object UnlockedStickerPageReference {
    /**
     * The page reference may be null and is paired with the membership unchanged.
     */
    suspend operator fun invoke(membership: Membership, unlockedStickerPageReference: Int?) =
        Pair(
            membership,
            unlockedStickerPageReference
        )
}
