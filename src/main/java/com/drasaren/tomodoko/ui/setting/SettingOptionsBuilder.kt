/*
 * Assembles the ordered rows of the settings screen from the agent profile, product details, plus
 * status, family overviews and notification state. All flags are worked out once up front.
 * buildList then appends the rows in a fixed order: an optional map customization row, then the
 * category rows, then an optional join-date row. Some category rows carry a second boolean taken
 * from notification or SharedPrefUtils state.
 */
package com.drasaren.tomodoko.ui.setting

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyOverview
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.NotificationResponse
import com.drasaren.tomodoko.utility.SharedPrefUtils

class SettingOptionsBuilder(private val viewModel: SettingViewModel) {

    fun build(
        agentProfile: AgentProfile?,
        productDetails: Map<String, ProductDetails?>,
        hasPlus: Boolean,
        familyOverviews: List<FamilyOverview>?,
        notification: NotificationResponse?
    ): List<SettingOptionUiModel> {

        val plusId = viewModel.iapRepository.plusProductId
        // A non-null entry for the plus id counts as active, so a missing key and a null value
        // both give false.
        val hasActivePlus = productDetails[plusId] != null
        // True when any offer of the plus product passes BillingUtils' isFreeTrial. A missing
        // product or no offers gives false.
        val hasFreeTrial = productDetails[plusId]?.subscriptionOfferDetails?.find { with(BillingUtils) { (it).isFreeTrial() } } != null
        // Kept only when the source is exactly "personal". Any other source is treated as having
        // no personal membership.
        val personalMembership = agentProfile?.membership?.takeIf { it.source == "personal" }
        // A null notification gives false.
        val forceNotificationNewState = notification?.isNotificationNewState() ?: false
        val forceSpecialLandmarkNotificationNewState = SharedPrefUtils.isSpecialLandmarkNotificationNewState()
        val addressBookOptimizationNewState = SharedPrefUtils.isPrivacySettingNewState()
        // True if at least one overview is active. A null or empty list gives false.
        val hasActiveFamilyPlan = familyOverviews?.firstOrNull { it.isActive() } != null

        return buildList {
            // The map customization row leads the list only when a profile exists. Without one,
            // the list starts at ACCOUNT.
            agentProfile?.let { add(SettingOptionUiModel.MapCustomizationItem(it)) }
            add(SettingOptionUiModel.CategoryItem(SettingViewModel.SettingCategory.ACCOUNT))
            add(
                SettingOptionUiModel.CategoryItem(
                    SettingViewModel.SettingCategory.NOTIFICATION,
                    forceNotificationNewState
                )
            )
            // At most one membership row is added. A personal membership wins. Otherwise a prompt
            // needs hasPlus, an active plus product and no active family plan. For example,
            // hasPlus with an active family plan adds no membership row.
            when {
                personalMembership != null -> add(SettingOptionUiModel.CategoryItem(SettingViewModel.SettingCategory.MEMBERSHIP))
                hasPlus && hasActivePlus && !hasActiveFamilyPlan -> add(
                    SettingOptionUiModel.CategoryItem(
                        when {
                            hasFreeTrial -> SettingViewModel.SettingCategory.MEMBERSHIP_PROMPT_FREE_TRIAL
                            else -> SettingViewModel.SettingCategory.MEMBERSHIP_PROMPT_BASIC
                        }
                    )
                )
            }
            // Any non-empty list adds this row, whether or not a plan is active.
            familyOverviews?.takeIf { it.isNotEmpty() }?.let {
                add(SettingOptionUiModel.CategoryItem(SettingViewModel.SettingCategory.FAMILY_PLAN))
            }
            add(
                SettingOptionUiModel.CategoryItem(
                    SettingViewModel.SettingCategory.SPECIAL_LANDMARK,
                    forceSpecialLandmarkNotificationNewState
                )
            )
            add(SettingOptionUiModel.CategoryItem(SettingViewModel.SettingCategory.MAP_STYLE))
            add(SettingOptionUiModel.CategoryItem(SettingViewModel.SettingCategory.GHOST_MODE))
            add(
                SettingOptionUiModel.CategoryItem(
                    SettingViewModel.SettingCategory.PRIVACY_SETTING,
                    addressBookOptimizationNewState
                )
            )
            add(SettingOptionUiModel.CategoryItem(SettingViewModel.SettingCategory.FOOTPRINT))
            add(SettingOptionUiModel.CategoryItem(SettingViewModel.SettingCategory.CUSTOMER_SERVICE))
            add(SettingOptionUiModel.CategoryItem(SettingViewModel.SettingCategory.ABOUT_US))
            add(SettingOptionUiModel.CategoryItem(SettingViewModel.SettingCategory.Z_DATA_IMPORT_SURVEY))
            // The flag is true only while the stored last footprint import timestamp is 0L.
            add(
                SettingOptionUiModel.CategoryItem(
                    SettingViewModel.SettingCategory.MAGIC_FOOTPRINT,
                    SharedPrefUtils.getLastFootprintImportTimestamp() == 0L
                )
            )
            // Like the first row, the join-date row is added only when a profile exists.
            agentProfile?.let { add(SettingOptionUiModel.JoinDateItem(it.createdAt)) }
        }
    }
}
