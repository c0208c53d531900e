/*
 * Closed set of page kinds the sticker pager shows: packages carry ids, promotions carry a
 * FeaturePromotionType.
 */
package com.drasaren.tomodoko.ui.chat.sticker

sealed class StickerPageUiModel {

    data class StickerPackage(val packageId: Int) : StickerPageUiModel()

    data class PromptStickerPackage(val packageId: Int) : StickerPageUiModel()

    object FrequentlyUsedStickers : StickerPageUiModel()

    data class FeaturePromotion(val type: FeaturePromotionType) : StickerPageUiModel()
}
