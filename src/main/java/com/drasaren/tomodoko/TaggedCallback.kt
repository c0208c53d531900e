/*
 * Routes one incoming value to a screen-specific handler picked by the case number fixed at
 * construction, casting target and argument to whatever types that case expects. invoke(Any?) is
 * the entry point: some cases run inline, others cast the value and forward it to a typed overload
 * (invoke(String?), invoke(Boolean), onResultCode, bindProfile, onConfirmed, onResponse). That
 * overload switches on the same case number again, and its else branch serves whichever routed
 * case it does not list. The case number, target type and argument type must therefore stay in
 * step across the dispatcher and the overload, or the first cast fails with ClassCastException.
 */
package com.drasaren.tomodoko

import android.location.Location
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLngBounds
import com.drasaren.tomodoko.data.SimpleResponseEvent
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import com.drasaren.tomodoko.databinding.BottomSheetAgentStatusBinding
import com.drasaren.tomodoko.databinding.BottomSheetBffCoinPurchaseBinding
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileOptOutBinding
import com.drasaren.tomodoko.databinding.BottomSheetFreeHeartRefillBinding
import com.drasaren.tomodoko.databinding.FragmentAddFriendByContactsBinding
import com.drasaren.tomodoko.databinding.FragmentCreateRoomBinding
import com.drasaren.tomodoko.databinding.FragmentDatingModifyNormalPhotoBinding
import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding
import com.drasaren.tomodoko.databinding.FragmentDatingProfileReOptInBinding
import com.drasaren.tomodoko.databinding.FragmentEditNameBinding
import com.drasaren.tomodoko.databinding.FragmentFootprintSharingBinding
import com.drasaren.tomodoko.databinding.FragmentNewFriendBinding
import com.drasaren.tomodoko.databinding.FragmentProfileEditingBirthdayBinding
import com.drasaren.tomodoko.ui.agentstatus.SearchFriendBottomSheet
import com.drasaren.tomodoko.ui.agentstatus.SearchFriendViewModel
import com.drasaren.tomodoko.ui.bffcoin.BffCoinPurchaseBottomSheet
import com.drasaren.tomodoko.ui.chat.DeleteRoomResult
import com.drasaren.tomodoko.ui.chat.RoomListBottomSheet
import com.drasaren.tomodoko.ui.chat.RoomPreviewListAdapter
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomUiAction
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.chat.room.MessagePagingAdapter
import com.drasaren.tomodoko.ui.chat.setting.GroupMemberEditFragment
import com.drasaren.tomodoko.ui.chat.setting.GroupNameEditFragment
import com.drasaren.tomodoko.ui.chat.setting.CreateRoomActionHandler
import com.drasaren.tomodoko.ui.chat.setting.GroupSettingViewModel
import com.drasaren.tomodoko.ui.contacts.country.CountryCodeFragment
import com.drasaren.tomodoko.ui.contacts.country.CountryDetail
import com.drasaren.tomodoko.ui.contacts.veryfy.PhoneNumberVerifyCodeFragment
import com.drasaren.tomodoko.ui.contacts.veryfy.PhoneNumberVerifyCodeViewModel
import com.drasaren.tomodoko.ui.dating.freeheart.FreeHeartRefillBottomSheet
import com.drasaren.tomodoko.ui.dating.freeheart.RefillCountDownTimer
import com.drasaren.tomodoko.ui.dating.opt.DatingProfileOptInFragment
import com.drasaren.tomodoko.ui.dating.opt.DatingProfileOptOutBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayEditingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.BlockUisAndSaveAction
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.DatingProfileModifyFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.photopicker.PersonalPhotoPickerFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.updatenormalphoto.DatingModifyNormalPhotoFragment
import com.drasaren.tomodoko.ui.footprint.FootprintFragment
import com.drasaren.tomodoko.ui.footprint.FootprintViewModel
import com.drasaren.tomodoko.ui.footprint.share.FootprintSharingFragment
import com.drasaren.tomodoko.ui.home.HomeViewModel
import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.FriendFilterUiAction
import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedFriendFilterViewModel
import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.handleUiAction
import com.drasaren.tomodoko.ui.invitation.InvitationBottomSheet
import com.drasaren.tomodoko.ui.invitation.contacts.AddContactsViewModel
import com.drasaren.tomodoko.ui.invitation.contacts.AddFriendByContactsFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.NewFriendFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.PlayRibbonsEffect
import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.getSafeAccuracy
import com.drasaren.tomodoko.utility.logToAnalytics
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Response
import java.util.Locale

/**
 * Single-argument callback shared by several screens. [caseId] selects the handler that runs;
 * [target] and [argument] hold the values that handler works on.
 */
class TaggedCallback(
    private val caseId: Int,
    private val target: Any?,
    private val argument: Any?
) : Function1<Any?, Unit> {
    /**
     * Any case number outside 0 to 28 falls to the final else branch, which treats p0 as a Number
     * and lands in onResultCode's NewFriendFragment branch.
     */
    override fun invoke(p0: Any?) {
        when (caseId) {
            // Cases 0, 22 and 24 all expect a retrofit Response and differ only inside onResponse,
            // which picks the service or view model that receives the location.
            0 -> onResponse(p0 as Response<*>)

            // Cases 1 and 23 share bindProfile: case 1 calls openEnableWifiDialog on the status
            // binding, and case 23 fills the footprint sharing card.
            1 -> bindProfile(p0 as AgentProfile?)

            // Cases 2, 3, 5, 9 and 27 cast p0 to String? and go to the String overload; the cast
            // lets null through, so each branch there decides what null means.
            2 -> invoke(p0 as String?)

            3 -> invoke(p0 as String?)

            4 -> {
                // On success only the adapter is updated for result.roomId and argument is never
                // read; on failure argument must be the RoomListBottomSheet whose context shows
                // the toast.
                val result = p0 as DeleteRoomResult
                if (result.isSuccessful) {
                    (target as RoomPreviewListAdapter).updateRoom(result.roomId)
                } else {
                    val sheet = argument as RoomListBottomSheet
                    Toast.makeText(
                        sheet.requireContext(),
                        sheet.getString(R.string.error_endpoint),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            5 -> invoke(p0 as String?)

            // Cases 6, 7, 12, 13 and 15 pass a nullable Boolean to onConfirmed, where every branch
            // force-unwraps it, so a null value throws there.
            6 -> onConfirmed(p0 as Boolean?)
            7 -> onConfirmed(p0 as Boolean?)
            8 -> {
                val action = p0 as CreateRoomUiAction
                val viewModel = target as GroupSettingViewModel
                val uiState = argument as MutableStateFlow<String>
                // handle() runs in the view model's scope, so it keeps going after the screen that
                // triggered it is gone and is cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch {
                    CreateRoomActionHandler(action, uiState, viewModel).handle()
                }
            }

            9 -> invoke(p0 as String?)

            10 -> {
                // p0 pairs a nullable status code with a nullable message; the code selects the
                // branch below, and the message is used only in the 409 and fallback branches.
                val (code, message) = p0 as Pair<Int?, String?>
                val bundle = Bundle()
                val fragment = target as PhoneNumberVerifyCodeFragment
                bundle.putString(
                    "verifier",
                    "mbid"
                )
                bundle.putString("number", fragment.phoneNum)
                bundle.putString("country", Locale.getDefault().country)
                // code.toString() turns a null code into the text "null", so the analytics bundle
                // is built for every outcome.
                bundle.putString(
                    "code",
                    code.toString()
                )
                // context is nullable here: if the fragment has none, nothing is logged, and the
                // code still goes on to the branches below.
                fragment.context?.logToAnalytics("verify_sms_result", bundle)
                when (code) {
                    // 200 posts an empty fragment result under requestKeyContactorFlow and shows
                    // no dialog.
                    200 -> {
                        fragment.setFragmentResult(
                            "requestKeyContactorFlow",
                            bundleOf()
                        )
                    }
                    409 -> {
                        // 409 asks the view model for an email derived from the message; if it
                        // returns one, the email is formatted into the resend error text, and
                        // otherwise a fixed text without it is used.
                        val formatEmail =
                            (argument as PhoneNumberVerifyCodeViewModel).getFormatEmail(message)
                        val text = if (formatEmail.isNullOrEmpty()) {
                            fragment.getString(R.string.send_invitation_resend_error_message_2)
                        } else {
                            String.format(
                                fragment.getString(R.string.send_invitation_resend_error_message),
                                formatEmail
                            )
                        }
                        with(DialogUtils) {
                            // The dialog's callback pops the parent back stack, so this branch
                            // leaves the screen, while the other dialogs below keep it open.
                            fragment.showDialog(text) {
                                fragment.parentFragmentManager.popBackStack()
                            }
                        }
                    }
                    // A null code shows the generic endpoint error and ignores any message.
                    null -> {
                        with(DialogUtils) {
                            fragment.showDialog(fragment.getString(R.string.new_friend_error_endpoint))
                        }
                    }
                    else -> {
                        // Any other code shows the message from the pair, or the generic endpoint
                        // error when that message is null.
                        with(DialogUtils) {
                            fragment.showDialog(
                                message ?: fragment.getString(R.string.new_friend_error_endpoint)
                            )
                        }
                    }
                }

            }

            11 -> {
                // p0 is an absolute time in milliseconds on the same clock as currentTimeMillis,
                // and subtracting now gives the time left. For example, a refill at now + 90000
                // starts a 90000 ms timer, while a time already reached shows "-:-" instead.
                val millisecond = (p0 as Long) - System.currentTimeMillis()
                if (millisecond > 0L) {
                    val sheet = target as FreeHeartRefillBottomSheet
                    val millisInFuture =
                        millisecond
                    val binding = argument as BottomSheetFreeHeartRefillBinding
                    // The previous timer is cancelled before the new one is stored, so repeated
                    // values don't leave an earlier timer running next to the new one.
                    sheet.countDownTimer?.cancel()
                    sheet.countDownTimer =
                        RefillCountDownTimer(millisInFuture, binding).start()
                } else {
                    (argument as BottomSheetFreeHeartRefillBinding).refillCountdownTextView.text =
                        "-:-"
                }
            }

            12 -> onConfirmed(p0 as Boolean?)
            13 -> onConfirmed(p0 as Boolean?)
            14 -> {
                val event = p0 as SimpleResponseEvent
                val sheet = argument as DatingProfileBottomSheet
                // Code 40100 shows the unblock dialog, where both choices just dismiss the sheet;
                // any other code shows the blocked alert with targetProfile's name, whose OK
                // callback also dismisses the sheet.
                if (event.code == 40100) {
                    DialogUtils.showUnblockDialog(
                        (target as BottomSheetDatingProfileBinding).root.context,
                        true,
                        { sheet.dismiss() },
                        { sheet.dismiss() }
                    )
                } else {
                    with(DialogUtils) {
                        sheet.showDialog(
                            sheet.getString(R.string.alert_profile_blocked),
                            sheet.getString(
                                R.string.alert_profile_blocked_message,
                                sheet.targetProfile?.name
                            )
                        ) {
                            sheet.dismiss()
                        }
                    }
                }
                // Loading is turned off on both paths, after the dialog has been requested.
                sheet.showLoading(false)
            }
            15 -> onConfirmed(p0 as Boolean?)
            // Cases 16 and 18 cast to a non-null Boolean, so a null p0 throws at the cast before
            // any handler runs.
            16 -> invoke(p0 as Boolean)
            // p0 may be any Number and is truncated by toInt() before the result code is compared.
            17 -> onResultCode((p0 as Number).toInt())
            18 -> invoke(p0 as Boolean)
            19 -> {
                // Only DONE and ERROR act, and null or any other event is ignored.
                val event = p0 as PicEditEvent?
                when (event) {
                    PicEditEvent.DONE -> {
                        val fragment = target as DatingModifyNormalPhotoFragment
                        // DONE advances the view model's phase before hiding the loading
                        // indicator.
                        fragment.viewModel.toNextPhase()
                        fragment.showLoading(false)
                    }
                    PicEditEvent.ERROR -> {
                        (target as DatingModifyNormalPhotoFragment).errorEvent(
                            (argument as FragmentDatingModifyNormalPhotoBinding)
                        )
                    }
                    else -> {}
                }
            }

            20 -> {
                // Keeps only the shared entries whose profile id appears in argument's id list, in
                // their incoming order; a null list is passed on to setFriendList as null.
                val list = p0 as List<AgentSharedData>?
                val friends = list?.filter { (argument as List<*>).contains(it.profile.id) }
                (target as FootprintFragment).binding.bottomSheetCheckedLandmark.setFriendList(friends)
            }

            21 -> {
                val bounds = p0 as LatLngBounds
                val viewModel = target as FootprintViewModel
                // Both lookups start before the bounds are published. emit runs on the IO
                // dispatcher in the view model scope, and because the flow is a StateFlow, bounds
                // equal to the current value produce no new collection.
                viewModel.getUserStays()
                viewModel.getUserPlaces(bounds)
                val boundsFlow = argument as MutableStateFlow<LatLngBounds?>
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    boundsFlow.emit(bounds)
                }
            }

            22 -> onResponse(p0 as Response<*>)

            23 -> bindProfile(p0 as AgentProfile?)

            24 -> onResponse(p0 as Response<*>)

            25 -> {
                val action = p0 as FriendFilterUiAction
                val viewModel = target as SocialFeedFriendFilterViewModel
                val uiState = argument as MutableStateFlow<String>
                viewModel.viewModelScope.launch {
                    // handleUiAction is suspended in the view model's scope, so it survives the
                    // screen and is cancelled only when that view model is cleared.
                    handleUiAction(action, uiState, viewModel)
                }
            }

            // Case 26 lands in the Boolean overload's else branch, which needs argument to be an
            // AgentProfile and target an InvitationBottomSheet.
            26 -> invoke((p0 as Boolean))
            27 -> invoke(p0 as String?)

            28 -> {
                val response = p0 as GetProfileByHandleOrEmailResponse
                val fragment = argument as AddFriendByContactsFragment
                // A blocking response first shows the unblock dialog, and only its second callback
                // opens the result popup, while the first does nothing; otherwise the popup opens
                // at once. Both paths send the same bundle: the profile, isFromSharedLink = true
                // and the fragment's addFriendEvent.
                if (response.isBlocking) {
                    DialogUtils.showUnblockDialog(
                        (target as FragmentAddFriendByContactsBinding).root.context,
                        false,
                        { },
                        {
                            val bundle = Bundle()
                            bundle.putParcelable("profile", response.profile)
                            bundle.putBoolean("isFromSharedLink", true)
                            bundle.putString("addFriendEvent", fragment.addFriendEvent)
                            // The popup is hosted in the fragment's child fragment manager, so it
                            // is tied to that fragment's lifecycle.
                            UserSearchResultFragment().popup(fragment.childFragmentManager, bundle)
                        }
                    )
                } else {
                    val childFragmentManager = fragment.childFragmentManager
                    val bundle = Bundle()
                    bundle.putParcelable("profile", response.profile)
                    bundle.putBoolean("isFromSharedLink", true)
                    bundle.putString("addFriendEvent", fragment.addFriendEvent)
                    UserSearchResultFragment().popup(childFragmentManager, bundle)
                }
            }

            else -> {
                onResultCode((p0 as Number).toInt())
            }
        }
    }

    fun invoke(query: String?) {
        when (caseId) {
            2 -> {
                // A null query throws here; otherwise the text goes into the search flow, and a
                // string equal to the current value produces no new emission.
                val searchQuery = query!!
                val queryFlow = argument as MutableStateFlow<String>
                (target as SearchFriendViewModel).viewModelScope.launch {
                    queryFlow.emit(searchQuery)
                }
            }

            3 -> {
                // Case 3 ignores the query and only toasts success, using the binding's context
                // and the sheet's string resource.
                Toast.makeText(
                    (target as BottomSheetBffCoinPurchaseBinding).root.context,
                    (argument as BffCoinPurchaseBottomSheet).getString(R.string.successful),
                    Toast.LENGTH_SHORT
                ).show()
            }

            5 -> {
                // Null means there is nothing to scroll to. scrollToMessage runs on the IO
                // dispatcher within the fragment's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed.
                if (query != null) {
                    val fragment = target as ChatRoomFragment
                    val adapter = argument as MessagePagingAdapter
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.scrollToMessage(query, adapter)
                    }
                }
            }

            9 -> {
                val countryCodeAdapter = (target as CountryCodeFragment).countryCodeAdapter
                if (!query.isNullOrEmpty()) {
                    // The name is matched as a case-insensitive substring, lowercased with
                    // Locale.ROOT, and the dial code as a case-sensitive substring. For example,
                    // "ger" keeps a name containing "Ger", and "44" keeps any dial code containing
                    // 44.
                    val countries = (argument as List<CountryDetail>?)?.filter { detail ->
                        detail.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                            detail.dial_code.contains(query)
                    }
                    // No match, or a null full list, submits an empty list rather than null, so
                    // the adapter is cleared.
                    if (countries != null && countries.isNotEmpty()) {
                        countryCodeAdapter.submitList(countries)
                    } else {
                        countryCodeAdapter.submitList(ArrayList())
                    }
                } else {
                    // An empty or null query restores the full list from argument, which may
                    // itself be null.
                    countryCodeAdapter.submitList(argument as List<CountryDetail>?)
                }
            }

            else -> {
                // Case 27 behaves like case 2 but emits into the contacts view model's query flow;
                // a null query throws here too.
                val searchQuery = query!!
                val queryFlow = argument as MutableStateFlow<String>
                (target as AddContactsViewModel).viewModelScope.launch {
                    queryFlow.emit(searchQuery)
                }
            }
        }
    }

    fun invoke(value: Boolean) {
        when (caseId) {
            16 -> {
                // A false value shows the error dialog first, and then the value is forwarded to
                // the callback held in argument whether it is true or false. Case 18 follows the
                // same order for the photo picker.
                if (!value) {
                    (target as DatingProfileModifyFragment).showErrorDialog()
                }
                (argument as Function1<Boolean, Unit>).invoke(value)
            }

            18 -> {
                if (!value) {
                    (target as PersonalPhotoPickerFragment).showErrorDialog()
                }
                (argument as Function1<Boolean, Unit>).invoke(value)
            }

            else -> {
                // Case 26 reaches this branch. The stored flag follows value, but the profile is
                // ignored from PYMK whether value is true or false.
                SharedPrefUtils.setNeverRemindIgnoreFromPymk(value)
                // argument must be the AgentProfile being ignored; only its id reaches the home
                // view model.
                val profile = argument as AgentProfile

                (target as InvitationBottomSheet).homeViewModel.ignoreFromPYMK(profile.id)
            }
        }
    }

    fun onResultCode(i: Int) {
        when (caseId) {
            17 -> {
                // Only result code 3 acts here, and every other value is ignored;
                // BlockUisAndSaveAction is invoked with the launched coroutine's scope.
                if (i == 3) {
                    val fragment = target as DatingProfileModifyFragment
                    val binding = argument as FragmentDatingProfileModifyBinding
                    fragment.lifecycleScope.launch {
                        BlockUisAndSaveAction(fragment, binding)(this)
                    }
                }
            }
            else -> {
                // On 3, the fragment's onStateChanged is set to null before the ribbons effect is
                // launched in its lifecycle scope; any other code does nothing.
                if (i == 3) {
                    val binding = argument as FragmentNewFriendBinding
                    (target as NewFriendFragment).onStateChanged = null
                    (target as NewFriendFragment).lifecycleScope.launch {
                        PlayRibbonsEffect(binding).play()
                    }
                }
            }
        }
    }

    fun bindProfile(profile: AgentProfile?) {
        when (caseId) {
            1 -> {
                // Case 1 force-unwraps the profile, so null throws; openEnableWifiDialog is called
                // on the binding with the sheet as the receiver scope.
                with(target as SearchFriendBottomSheet) {
                    (argument as BottomSheetAgentStatusBinding).openEnableWifiDialog(profile!!)
                }
            }

            else -> {
                // A null profile leaves the card untouched; buttons are bound only when the
                // profile also has a handle.
                if (profile != null) {
                    val binding = target as FragmentFootprintSharingBinding
                    val fragment = argument as FootprintSharingFragment
                    binding.profilePicture.setProfile(profile)

                    binding.nameTextView.text = profile.name
                    profile.handle?.let {
                        fragment.bindButtons(binding, it)
                    }
                }
            }

        }
    }

    fun onConfirmed(confirmed: Boolean?) {
        when (caseId) {
            6 -> {
                // For cases 6 and 7, true leaves through onBackPressed with the binding, and false
                // keeps the screen open and toasts the endpoint error.
                if (confirmed!!) {
                    val bindingX = argument as FragmentCreateRoomBinding
                    (target as GroupMemberEditFragment).onBackPressed(bindingX)
                } else {
                    val bindingX = argument as FragmentCreateRoomBinding
                    Toast.makeText(
                        bindingX.root.context,
                        (target as GroupMemberEditFragment).getString(R.string.error_endpoint),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            7 -> {
                if (confirmed!!) {
                    val bindingX = argument as FragmentEditNameBinding
                    (target as GroupNameEditFragment).onBackPressed(bindingX)
                } else {
                    val binding = argument as FragmentEditNameBinding
                    Toast.makeText(
                        binding.root.context,
                        (target as GroupNameEditFragment).getString(R.string.error_endpoint),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            12 -> {
                // Case 12 acts only on false: the re-opt-in toggle is switched back off and an
                // error dialog is shown; true does nothing here.
                if (!confirmed!!) {
                    (target as FragmentDatingProfileReOptInBinding).toggle.isChecked = false
                    val fragment = argument as DatingProfileOptInFragment
                    with(DialogUtils) {
                        fragment.showDialog(fragment.getString(R.string.error_endpoint))
                    }
                }
            }

            13 -> {
                // On true, case 13 posts leaveDatingMap = true under childBottomSheetDismiss
                // before dismissing; on false the toggle is turned back on and an error dialog is
                // shown.
                if (confirmed!!) {
                    (target as DatingProfileOptOutBottomSheet).setFragmentResult(
                        "childBottomSheetDismiss",
                        bundleOf(Pair("leaveDatingMap", true))
                    )
                    (target as DatingProfileOptOutBottomSheet).dismiss()
                } else {
                    (argument as BottomSheetDatingProfileOptOutBinding).toggle.isChecked = true

                    val sheet = target as DatingProfileOptOutBottomSheet
                    with(DialogUtils) {
                        sheet.showDialog(sheet.getString(R.string.error_endpoint))
                    }
                }
            }

            else -> {
                (target as FragmentProfileEditingBirthdayBinding).invalidFormatTag.isVisible =
                    !confirmed!!
                // Case 15: the invalid-format tag shows exactly when confirmed is false. On true,
                // opt-in editing advances to the next phase, and otherwise the view model saves
                // and dismisses.
                if (confirmed) {
                    if ((argument as BirthdayEditingFragment).isOptInEditing) {
                        (argument as BirthdayEditingFragment).viewModel.toNextPhase()
                    } else {
                        (argument as BirthdayEditingFragment).viewModel.saveAndDismiss()
                    }
                }
            }
        }
    }

    /**
     * No branch reads the response itself; it only marks that the call finished, and argument
     * supplies the Location that is acted on.
     */
    fun onResponse(response: Response<*>) {
        when (caseId) {
            0 -> {
                val service = target as LocationUpdateService
                // On success the retry counter is reset and queued locations are dropped before
                // deciding whether the service may stop.
                service.retryCount = 0
                service.locationQueue.clear()
                val tempLocation =
                    argument as Location

                val safeAccuracy = tempLocation.getSafeAccuracy()
                // The service stops only when the accuracy is known, below 35 and isUnderHfuMode
                // is false. For example, accuracy 20 stops it, while 50 or a null accuracy keeps
                // it running.
                if (safeAccuracy != null && safeAccuracy.toFloat() < 35.0f && !service.isUnderHfuMode()) {
                    service.stopSelf()
                }
            }

            // Cases 22 and 24 hand the location to their view model's special-place check and then
            // log under that view model's tag.
            22 -> {
                (target as FootprintViewModel).checkSpecialPlace(argument as Location)
                Log.i("FootprintViewModel", "update status successfully!")
            }

            else -> {
                (target as HomeViewModel).checkSpecialPlace(argument as Location)
                Log.i("HomeViewModel", "update status successfully!")
            }
        }
    }
}
