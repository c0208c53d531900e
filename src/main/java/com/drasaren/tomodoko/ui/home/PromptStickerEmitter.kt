package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.chat.sticker.FeaturePromotionType
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageUiModel
import com.drasaren.tomodoko.utility.MembershipUtils

import kotlin.collections.randomOrNull
import kotlin.random.Random

/**
 * Handles the decision of which prompt page to display based on app version
 * and membership type.
 */
internal class PromptStickerEmitter(
    private val randomPromptStickerId: Int?,
    private val viewModel: HomeViewModel,
    private val promptStickerId: Int?,
    private val appVersion: Int,
    private val membership: Membership?
) {

    /**
     * Builds the candidate pages in a fixed order, then emits exactly one value to
     * randomizedPromptPage, which may be null.
     */
    suspend fun emit() {
        val allStickerPageUiModelList = mutableListOf<StickerPageUiModel>()
        if (promptStickerId != null) {
            allStickerPageUiModelList.add(StickerPageUiModel.PromptStickerPackage(promptStickerId))
        }
        if (appVersion < 16 && !with(MembershipUtils) { (membership).hasSubscribed() }) { // advertise moving effect if the version is lower than 16 and the user hasn't subscribed
            allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.MOVING_EFFECT))
        }
        if (appVersion < 18 && promptStickerId != null && !with(MembershipUtils) { (membership).hasSubscribed() }) { // advertise all stickers if the version is lower than 18, there is a prompt sticker and the user hasn't subscribed
            allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.ALL_STICKERS))
        }
        // The premium and plus checks are independent. A plus member still gets these promotions,
        // a premium member still gets the plus group, and a null membership gets both.
        if (membership == null || membership.id != MembershipType.PREMIUM.type) { // advertise if the user is not a premium member
            allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.UNLIMITED_SHAKING)) // unlimited shaking
            allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.VIEW_HISTORY)) // view history
            allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.PYMK_TOP_PRIORITY)) // PYMK top priority
        }
        if (membership == null || membership.id != MembershipType.PLUS.type) { // advertise if the user is not a plus member
            // These two promotions are also gated by config flags, so with both flags off this
            // group adds only five pages.
            if (ToMoConfig.ANY_NON_RV_AD_ENABLED) { // Remove AD
                allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.REMOVE_ADS))
            }
            if (ToMoConfig.IS_SMS_VERIFIER_ENABLED) { // SMS verification
                allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.SMS_VERIFICATION))
            }
            allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.UNLIMITED_CHECK_IN)) // unlimited check-in
            allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.UNLIMITED_SPECIAL_LANDMARK)) // unlimited special landmark
            allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.MARKER_BADGE)) // marker badge
            allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.SPECIAL_LANDMARK_NOTIFICATION)) // special landmark notification
            allStickerPageUiModelList.add(StickerPageUiModel.FeaturePromotion(FeaturePromotionType.CUSTOMIZE_STATUS)) //customize status
        }
        // nextInt(100) returns 0 to 99, so the check below passes for 40 of 100 values. A null
        // randomPromptStickerId always falls through to the candidate list.
        val random = Random.Default
        // 40% chance to display prompt sticker
        if (random.nextInt(100) < 40 && randomPromptStickerId != null) {
            viewModel.randomizedPromptPage.emit(StickerPageUiModel.PromptStickerPackage(randomPromptStickerId))
        } else {
            // randomOrNull picks uniformly and gives null when the list is empty.
            viewModel.randomizedPromptPage.emit(allStickerPageUiModelList.randomOrNull(random))
        }
    }
}
