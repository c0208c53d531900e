/*
 * Models the cells of a sticker page: a PlaceHolder, a WhatsUp entry, and real stickers identified
 * by package and sticker ids with a resource id and an optional sound id. Only StickerItem can
 * tell whether it may be used, decided by the type of its package.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.content.Context
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils

sealed class StickerItemUiModel {
    data object PlaceHolder : StickerItemUiModel()
    data object WhatsUp : StickerItemUiModel()
    data class StickerItem(
        val packageId: Int,
        val stickerId: Int,
        val resourceId: Int,
        val soundId: Int?
    ) : StickerItemUiModel() {

        fun isAvailable(context: Context): Boolean {
            return when (ChatStickerUtils.getPackageType(packageId)) {
                ChatStickerUtils.StickerPackageType.FESTIVAL -> {
                    ChatStickerUtils.isFestivalStickerUnlocked(context, packageId)
                }

                ChatStickerUtils.StickerPackageType.POPS -> {
                    // With membership only the unlock flag counts. Without it, a pops sticker is
                    // also usable while its availability timestamp is in the future; a timestamp
                    // one hour ahead returns true until that hour passes.
                    if (SharedPrefUtils.hasMembership()) {
                        PopsUtils.isStickerUnlocked(context, packageId)
                    } else {
                        PopsUtils.isStickerUnlocked(context, packageId)
                                || ChatStickerUtils.getPopsStickersAvailableTimestamp(
                            context,
                            packageId
                        ) > System.currentTimeMillis()
                    }
                }

                // Stickers in default packages are always available.
                ChatStickerUtils.StickerPackageType.DEFAULT -> true
            }
        }
    }
}
