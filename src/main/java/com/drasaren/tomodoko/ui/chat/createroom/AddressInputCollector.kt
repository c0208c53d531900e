/*
 * Resets a busy indicator on whichever screen-state holder it is given by checking the argument's
 * runtime type against a fixed set of view models and one tracker. Most matches call the holder's
 * own showLoading(false). The pops view model instead has false posted straight into its
 * _isUiLoading LiveData. The issue tracker has its isUpdating property set to false. Anything
 * unmatched is treated as a callback and invoked with a null argument, so a caller may pass either
 * a state holder or a suspend lambda taking one nullable argument.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import com.drasaren.tomodoko.ui.chat.report.ReportMessageViewModel
import com.drasaren.tomodoko.ui.chat.room.ChatRoomViewModel
import com.drasaren.tomodoko.ui.contacts.PhoneNumberViewModel
import com.drasaren.tomodoko.ui.dating.booster.purchase.BoosterPurchaseViewModel
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileViewModel
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftViewModel
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryViewModel
import com.drasaren.tomodoko.ui.footprint.FootprintViewModel
import com.drasaren.tomodoko.ui.invitation.friendrequest.NewFriendViewModel
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultViewModel
import com.drasaren.tomodoko.ui.login.LoginViewModel
import com.drasaren.tomodoko.ui.onboarding.addplace.AddFirstPlaceInstructionViewModel
import com.drasaren.tomodoko.ui.onboarding.name.InitUserDataViewModel
import com.drasaren.tomodoko.ui.photolocation.importdata.FootprintImportViewModel
import com.drasaren.tomodoko.ui.pops.PopsViewModel
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingPageViewModel
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptViewModel
import com.drasaren.tomodoko.ui.profile.card.ProfileCardViewModel
import com.drasaren.tomodoko.ui.profile.edit.EditNameViewModel
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureEditViewModel
import com.drasaren.tomodoko.ui.profile.timeline.notification.SingleTimelineViewModel
import com.drasaren.tomodoko.ui.profile.timeline.report.TimelineReportViewModel
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryViewModel
import com.drasaren.tomodoko.ui.setting.notification.NotificationViewModel
import com.drasaren.tomodoko.ui.setting.privacy.PrivacySettingsViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesViewModel
import com.drasaren.tomodoko.ui.subscription.membership.MembershipViewModel
import com.drasaren.tomodoko.utility.IssueTracker

// Clears the loading state of the given owner; any other input is a suspend function invoked with null.
suspend fun addressInputCollect(input: Any) {
    // Branches are tested top to bottom and the first type match wins, so an object that is an
    // instance of two listed types is handled by the earlier branch. The pops branch uses
    // postValue, which queues the update for the main thread and so may be called from a
    // background coroutine. Only the else branch can suspend; every other branch returns at once.
    // The else cast is not guarded: an input that is neither a listed type nor a function value,
    // such as a String, makes the cast throw ClassCastException instead of being skipped.
    when (input) {
        is CreateRoomViewModel -> input.showLoading(false)
        is ReportMessageViewModel -> input.showLoading(false)
        is ChatRoomViewModel -> input.showLoading(false)
        is PhoneNumberViewModel -> input.showLoading(false)
        is BoosterPurchaseViewModel -> input.showLoading(false)
        is DatingProfileViewModel -> input.showLoading(false)
        is SendGiftViewModel -> input.showLoading(false)
        is GiftHistoryViewModel -> input.showLoading(false)
        is FootprintViewModel -> input.showLoading(false)
        is NewFriendViewModel -> input.showLoading(false)
        is UserSearchResultViewModel -> input.showLoading(false)
        is LoginViewModel -> input.showLoading(false)
        is AddFirstPlaceInstructionViewModel -> input.showLoading(false)
        is InitUserDataViewModel -> input.showLoading(false)
        is FootprintImportViewModel -> input.showLoading(false)
        is PopsViewModel -> input._isUiLoading.postValue(false)
        is PopsRankingPageViewModel -> input.showLoading(false)
        is PopsPromptViewModel -> input.showLoading(false)
        is ProfileCardViewModel -> input.showLoading(false)
        is EditNameViewModel -> input.showLoading(false)
        is ProfilePictureEditViewModel -> input.showLoading(false)
        is SingleTimelineViewModel -> input.showLoading(false)
        is TimelineReportViewModel -> input.showLoading(false)
        is ViewHistoryViewModel -> input.showLoading(false)
        is NotificationViewModel -> input.showLoading(false)
        is PrivacySettingsViewModel -> input.showLoading(false)
        is SpecialPlacesViewModel -> input.showLoading(false)
        is MembershipViewModel -> input.showLoading(false)
        is IssueTracker -> input.isUpdating = false
        else -> (input as suspend (Any?) -> Unit).invoke(null)
    }
}
