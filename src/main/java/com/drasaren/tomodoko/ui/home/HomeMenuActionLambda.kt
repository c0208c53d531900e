/*
 * Turns a numeric action code into one home-screen action run against the fragment. The action
 * opens a sheet or fragment in its childFragmentManager, shows a paywall, calls a view model, or
 * mixes these. Each instance is a no-argument function, so it can be handed over wherever a
 * callback is expected, and invoking it runs performAction. Code 19 nests a second instance
 * holding code 18.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import androidx.core.os.bundleOf
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.adblocker.AdBlockerBottomSheet
import com.drasaren.tomodoko.ui.agentstatus.SearchFriendBottomSheet
import com.drasaren.tomodoko.ui.bffcoin.BffCoinPurchaseBottomSheet
import com.drasaren.tomodoko.ui.chat.RoomListBottomSheet
import com.drasaren.tomodoko.ui.dating.faq.DatingFaqFragment
import com.drasaren.tomodoko.ui.dating.opt.DatingProfileOptOutBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryPageBottomSheet
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorialFragment
import com.drasaren.tomodoko.ui.invitation.InvitationBottomSheet
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.pops.rewardedvideo.PopsRewardedAdBottomSheet
import com.drasaren.tomodoko.ui.setting.SettingBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall

class HomeMenuActionLambda(val fragment: HomeFragment, val actionIndex: Int) : () -> Unit {
    override fun invoke() {
        performAction()
    }

    /**
     * with(fragment) lets every branch reach the fragment's members directly. Step order differs
     * per branch: codes 0, 5, 8 and 10 present the paywall before opening their sheet, while code
     * 4 opens settings first. Any code outside 0 to 20, negative ones included, falls to the gift
     * history sheet.
     */
    fun performAction(): Unit = with(fragment) {
        when (actionIndex) {
            0 -> { presentPaywall("bff_map_click_popsleaderboard"); PopsFragment().popup(childFragmentManager, bundleOf("showLeaderboard" to true)) }
            1 -> BffCoinPurchaseBottomSheet().popup(childFragmentManager)
            2 -> DatingMapTutorialFragment().popup(childFragmentManager)
            3 -> DatingProfileOptOutBottomSheet().popup(childFragmentManager)
            4 -> { SettingBottomSheet().popup(childFragmentManager); presentPaywall("bff_map_click_setting") }
            5 -> { presentPaywall("bff_map_click_rv"); PopsRewardedAdBottomSheet().popup(childFragmentManager) }
            6 -> AdBlockerBottomSheet().popup(childFragmentManager)
            // Codes 7 and 17 only present a paywall; each passes its own tag, and 17 also sets
            // defaultPaywallType.
            7 -> presentPaywall("bff_click_close_banner", tag = "HomeFragment")
            8 -> { presentPaywall("bff_map_click_chat"); RoomListBottomSheet().popup(childFragmentManager) }
            9 -> SpecialPlacesBottomSheet().popup(childFragmentManager)
            10 -> { presentPaywall("bff_map_click_search"); SearchFriendBottomSheet().popup(childFragmentManager) }
            11 -> showChatNotificationPromptFragment()
            12 -> DatingFaqFragment().popup(childFragmentManager, Bundle().apply { putInt("scrollToPosition", 0) })
            13 -> viewModel.getSpecialPlaces()
            14 -> InvitationBottomSheet().popup(childFragmentManager)
            15 -> startInitialNewPlaceSetup()
            // Code 16 plays the general rewarded video with an empty callback when it is ready;
            // otherwise it shows a try-later dialog.
            16 -> if (adViewModel.isGeneralRewardedVideoReady()) adViewModel.showGeneralRewardedVideo({}) else with(DialogUtils) { fragment.showDialog(getString(R.string.str_please_try_it_later)) }
            17 -> presentPaywall("timeline_location_tag", tag = "AddStayDialog", defaultPaywallType = "commonPaywall")
            18 -> socialFeedViewModel.setIsRewarded()
            // Code 19 hands a new instance with code 18 as the callback, so that callback leads to
            // socialFeedViewModel.setIsRewarded.
            19 -> adViewModel.showGeneralRewardedVideo(HomeMenuActionLambda(this, 18))
            // Code 20 runs the timeline reward handler first and only then clears
            // acpsManager.onTimelineRewardVideo.
            20 -> { onSocialFeedRewardVideo(); acpsManager.onTimelineRewardVideo = null }
            else -> GiftHistoryPageBottomSheet().popup(childFragmentManager)
        }
    }
}
