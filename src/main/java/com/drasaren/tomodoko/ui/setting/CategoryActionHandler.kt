/*
 * Maps a tapped setting category to its action for the settings sheet. Most branches pass an event
 * name to logEvent or presentPaywall, then open a screen on one of the sheet's fragment managers
 * or on the navigation graph. A few branches dismiss the sheet first or call into the view model.
 * The handler keeps no state and is invoked as a function with the chosen category.
 */
package com.drasaren.tomodoko.ui.setting

import androidx.navigation.fragment.findNavController
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.drasaren.tomodoko.MainGraphDirections
import com.drasaren.tomodoko.databinding.FragmentSettingPageListBinding
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.ui.ghostmode.GhostModeBottomSheet
import com.drasaren.tomodoko.ui.photolocation.PhotoLocationsFragment
import com.drasaren.tomodoko.ui.setting.aboutus.SettingAboutUsPageFragment
import com.drasaren.tomodoko.ui.setting.account.SettingAccountPageFragment
import com.drasaren.tomodoko.ui.setting.mapcustomize.MapCustomizationBottomSheet
import com.drasaren.tomodoko.ui.setting.notification.SettingNotificationPageFragment
import com.drasaren.tomodoko.ui.setting.privacy.PrivacySettingsBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet
import com.drasaren.tomodoko.ui.subscription.membership.MembershipBottomSheet
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall

class CategoryActionHandler(
    private val sheet: SettingBottomSheet,
    private val binding: FragmentSettingPageListBinding,
) : (SettingViewModel.SettingCategory?) -> Unit {
    override fun invoke(category: SettingViewModel.SettingCategory?) {
        // The listed branches cover every SettingCategory constant, so only a null category
        // reaches the empty else branch.
        when (category) {
            SettingViewModel.SettingCategory.MAP_CUSTOMIZATION -> {
                sheet.presentPaywall("bff_setting_click_design")
                MapCustomizationBottomSheet().popup(sheet.parentFragmentManager)
            }

            SettingViewModel.SettingCategory.ACCOUNT -> {
                binding.root.context.logEvent("bff_setting_click_account")
                // Unlike the other pages, the account page goes on the sheet's
                // childFragmentManager, so it is nested in the sheet and is removed when the sheet
                // is destroyed.
                SettingAccountPageFragment().popup(sheet.childFragmentManager)
            }

            SettingViewModel.SettingCategory.NOTIFICATION -> {
                sheet.presentPaywall("bff_setting_click_notification")
                // Opened with a back button so that back returns to the previous screen.
                SettingNotificationPageFragment().popup(sheet.parentFragmentManager, showBackButton = true)
            }

            SettingViewModel.SettingCategory.MEMBERSHIP -> {
                // The sheet is dismissed before the membership sheet is shown. The new sheet goes
                // on the parent manager, which outlives this sheet.
                sheet.dismiss()
                MembershipBottomSheet().popup(sheet.parentFragmentManager)
            }

            // Both prompt variants share one path. The event is logged, the sheet is dismissed,
            // and then presentPaywall is called with the same event name, an explicit tag and a
            // default paywall type.
            SettingViewModel.SettingCategory.MEMBERSHIP_PROMPT_FREE_TRIAL,
            SettingViewModel.SettingCategory.MEMBERSHIP_PROMPT_BASIC,
            -> {
                binding.root.context.logEvent("bff_setting_click_vip")
                sheet.dismiss()
                sheet.presentPaywall(
                    event = "bff_setting_click_vip",
                    tag = "SettingBottomSheet",
                    defaultPaywallType = "commonPaywall",
                )
            }

            SettingViewModel.SettingCategory.FAMILY_PLAN -> {
                // Opens nothing directly; the view model's showFamilyPlan decides what follows.
                sheet.viewModel.showFamilyPlan.invoke()
            }

            SettingViewModel.SettingCategory.SPECIAL_LANDMARK -> {
                sheet.presentPaywall("bff_setting_click_customplace")
                SpecialPlacesBottomSheet().popup(sheet.parentFragmentManager, showBackButton = true)
            }

            SettingViewModel.SettingCategory.GHOST_MODE -> {
                sheet.presentPaywall("bff_setting_click_ghostmode")
                GhostModeBottomSheet().popup(sheet.parentFragmentManager)
            }

            SettingViewModel.SettingCategory.PRIVACY_SETTING -> {
                PrivacySettingsBottomSheet().popup(sheet.parentFragmentManager)
            }

            SettingViewModel.SettingCategory.FOOTPRINT -> {
                binding.root.context.logEvent("bff_setting_click_myworld")
                // The footprint view type is passed by ordinal, so reordering the ViewTypeEnum
                // constants changes the value the destination receives. findNavController throws
                // if the sheet has no NavController.
                sheet.findNavController().navigate(
                    MainGraphDirections.actionGlobalToFootprintFragment(
                        ViewTypeEnum.FOOT_PRINT.ordinal,
                        null,
                    ),
                )
            }

            SettingViewModel.SettingCategory.CUSTOMER_SERVICE -> {
                binding.root.context.logEvent("bff_setting_click_help")
                // FAQ categories show as a grid, and the app-bar contact button is hidden. Contact
                // is offered only when an FAQ is marked not helpful.
                val faqOptions =
                    FaqOptions()
                        .showFaqCategoriesAsGrid(true)
                        .showContactUsOnAppBar(false)
                        .showContactUsOnFaqNotHelpful(true)

                // requireContext throws if the sheet is no longer attached when this runs.
                Freshchat.showFAQs(sheet.requireContext(), faqOptions)
            }

            SettingViewModel.SettingCategory.ABOUT_US -> {
                binding.root.context.logEvent("bff_setting_click_about")
                SettingAboutUsPageFragment().popup(sheet.parentFragmentManager)
            }

            SettingViewModel.SettingCategory.Z_DATA_IMPORT_SURVEY -> {
                sheet.presentPaywall("bff_setting_click_zenly")
                sheet.openZDataImportWebsite()
            }

            SettingViewModel.SettingCategory.MAGIC_FOOTPRINT -> {
                sheet.presentPaywall("bff_setting_click_magicfootprint")
                // The event is passed to presentPaywall before the sheet is dismissed. The photo
                // locations screen then opens on the parent manager.
                sheet.dismiss()
                PhotoLocationsFragment().popup(
                    sheet.parentFragmentManager,
                )
            }

            // Handled exactly like MAP_CUSTOMIZATION, with the same event name and the same bottom
            // sheet.
            SettingViewModel.SettingCategory.MAP_STYLE -> {
                sheet.presentPaywall("bff_setting_click_design")
                MapCustomizationBottomSheet().popup(sheet.parentFragmentManager)
            }

            else -> {}
        }
    }
}
