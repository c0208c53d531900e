/*
 * Routes two-argument callbacks to many screens and view models, choosing the body by caseIndex
 * and casting receiver to the type that body expects. invoke is the single entry point. It handles
 * some indices itself and forwards the rest to handleStrings, onFragmentResult or onError, each of
 * which switches on caseIndex again. The arguments arrive untyped and are cast per case, so a
 * caller must pair each index with a matching receiver and argument types, or a cast throws
 * ClassCastException. Results reach view models either through postValue or through work launched
 * in their viewModelScope.
 */
package app.callbacks

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.drasaren.tomodoko.LocationUpdateServiceWhileMoving
import com.drasaren.tomodoko.MainActivityViewModel
import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.SMSData
import com.drasaren.tomodoko.data.user.SimpleProfile
import com.drasaren.tomodoko.ui.agentstatus.ReminderType
import com.drasaren.tomodoko.ui.agentstatus.SearchFriendBottomSheet
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomViewModel
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.chat.room.ChatRoomViewModel
import com.drasaren.tomodoko.ui.chat.room.SelectedMediaUpdater
import com.drasaren.tomodoko.ui.chat.room.media.ImageViewerFragment
import com.drasaren.tomodoko.ui.chat.room.media.MediaItem
import com.drasaren.tomodoko.ui.chat.room.media.MediaPlayerFragment
import com.drasaren.tomodoko.ui.contacts.PhoneNumberViewModel
import com.drasaren.tomodoko.ui.home.EmitTimelineState
import com.drasaren.tomodoko.ui.home.SocialFeedViewModel
import com.drasaren.tomodoko.ui.invitation.contacts.AddContactsViewModel
import com.drasaren.tomodoko.ui.invitation.contacts.AddFriendByContactsFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.FriendRequestViewModel
import com.drasaren.tomodoko.ui.invitation.shake.ShakeInvitationFragment
import com.drasaren.tomodoko.ui.login.LoginViewModel
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendByContactFragment
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendFragment
import com.drasaren.tomodoko.ui.onboarding.addplace.AddFirstPlaceInstructionViewModel
import com.drasaren.tomodoko.ui.photolocation.importdata.FootprintImportViewModel
import com.drasaren.tomodoko.ui.photolocation.importdata.SelectAllSpotsCoroutine
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptBottomSheet
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptViewModel
import com.drasaren.tomodoko.ui.profile.TimelineErrorEmitter
import com.drasaren.tomodoko.ui.profile.TimelineViewModel
import com.drasaren.tomodoko.ui.profile.card.ProfileCardViewModel
import com.drasaren.tomodoko.ui.profile.edit.EditNameViewModel
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureEditViewModel
import com.drasaren.tomodoko.ui.profile.edit.picture.ResetDeleteResultFlag
import com.drasaren.tomodoko.ui.profile.friend.FriendListInProfileViewModel
import com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeViewModel
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentEditViewModel
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentViewModel
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setBaseFragmentResult
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * Several two-argument callbacks in one class: [caseIndex] selects the body
 * that runs and [receiver] is the object that body works on.
 */
class CallbackDispatcher(
    @JvmField val receiver: Any,
    @JvmField val caseIndex: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * Reached from invoke for indices 14 and 17, with the arguments swapped so that key is
     * invoke's first argument and bundle its second; neither body reads them. From invoke, only
     * index 17 reaches the else branch, which fires the onboarding view model's onInvitation.
     */
    fun onFragmentResult(bundle: Bundle, key: String) {
        when (caseIndex) {
            // Sets an empty result under the "sendRequestResult" key on the shake screen.
            14 -> (receiver as ShakeInvitationFragment).setBaseFragmentResult("sendRequestResult", bundleOf())
            else -> (receiver as AddFirstFriendFragment).viewModel.onInvitation.invoke()
        }
    }

    /**
     * Handles failure callbacks: invoke sends here every index it does not list, passing an
     * optional error code and a message. Most branches log, then report the failure to their view
     * model either by posting a value or by emitting inside viewModelScope.
     */
    fun onError(code: Int?, message: String) {
        when (caseIndex) {
            // Index 1 stops the location service on any error and ignores both code and message.
            1 -> (receiver as LocationUpdateServiceWhileMoving).stopSelf()
            5 -> {
                Log.e("CreateRoomViewModel", "fail to create room with $code: $message")
                (receiver as CreateRoomViewModel).showLoading(false)
            }
            8 -> {
                val data = SMSData(code = code, message = message)
                (receiver as PhoneNumberViewModel)._requestSMSVerifyResult.postValue(data)
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                (receiver as Function1<Int, Unit>).invoke(code ?: 901)
                // Crashlytics gets a log line and a recorded exception for every code except
                // 40301, and that includes a null code, since null != 40301.
                if (code != 40301) {
                    logToCrashlytics("code: $code, message: $message")
                    recordExceptionToCrashlytics(Throwable("FAIL_TO_START_DATING_MAP"))
                }
            }
            10 -> {
                Log.d("SocialFeedViewModel", "fail to getFriendsTimeline with code $code: $message")
                val model = receiver as SocialFeedViewModel
                // The emitter runs in viewModelScope, so it is cancelled along with the view
                // model; it receives the raw code, which may be null.
                model.viewModelScope.launch { EmitTimelineState(model, code)() }
            }
            11 -> {
                Log.e("AddContactsViewModel", "failed to get profile with code $code: $message")
                (receiver as AddContactsViewModel)._getProfileError.postValue(code)
            }
            13 -> {
                Log.d("FriendRequestViewModel", "blockUser failed, code = $code, message = $message")
                (receiver as FriendRequestViewModel)._blockUserResult.postValue(code)
            }
            15 -> {
                Log.e("LoginViewModel", "fail to login tomodoko: $message")
                (receiver as LoginViewModel).showLoading(false)
            }
            18 -> {
                Log.d("AddFirstPlaceInstructionViewModel", "fail to getSpecialPlaces: $code, $message")
                (receiver as AddFirstPlaceInstructionViewModel)._getPlacesErrorEvent.postValue(code)
            }
            21 -> {
                Log.e("PopsPromptViewModel", "fail to propose pops referrer with code $code: $message")
                (receiver as PopsPromptViewModel)._proposePopsReferrerResult.postValue(false)
            }
            22 -> {
                Log.d("TimelineViewModel", "fail to getTimelines with code $code: $message")
                val model = receiver as TimelineViewModel
                // Follows the same pattern as index 10, but TimelineErrorEmitter takes the code
                // first and the model second.
                model.viewModelScope.launch { TimelineErrorEmitter(code, model).emit() }
            }
            23 -> {
                Log.d("ShareCardViewModel", "fail to update handle with code: $code, message: $message")
                (receiver as ProfileCardViewModel)._handleUpdateError.postValue(code)
            }
            // Index 24 neither logs nor reads the code; it only posts false.
            24 -> (receiver as EditNameViewModel)._editResult.postValue(false)
            25 -> {
                Log.d("ProfilePictureEditViewModel", "fail to delete profile picture with code $code, $message")
                val model = receiver as ProfilePictureEditViewModel
                // Only the model is passed on; code and message go no further than the log line.
                model.viewModelScope.launch { ResetDeleteResultFlag(model) }
            }
            27 -> {
                Log.e("ScanCardViewModel", "failed to get profile with code $code: $message")
                (receiver as ScanQRCodeViewModel)._getProfileError.postValue(code)
            }
            28 -> {
                Log.d("TimelineCommentEditViewModel", "fail to delete timeline post with code $code, $message")
                val model = receiver as TimelineCommentEditViewModel
                // Reports the failure by emitting true inside a coroutine rather than by posting a
                // value.
                model.viewModelScope.launch { model._apiError.emit(true) }
            }
            else -> {
                // Fallback for every index without its own branch above, including any index that
                // invoke does not name at all. In that case the receiver must be a
                // TimelineCommentViewModel.
                Log.d("TimelineCommentViewModel", "fail to update timeline posts with code $code, $message")
                val model = receiver as TimelineCommentViewModel
                model.viewModelScope.launch { model._timelinePostError.emit(true) }
            }
        }
    }

    /**
     * Two-string callbacks from invoke for indices 3, 12 and 16: code is optional, and value is
     * either a message or the text to share. Only index 3 reads code.
     */
    fun handleStrings(code: String?, value: String) {
        when (caseIndex) {
            3 -> {
                // For index 3 the receiver is the String that gets logged, not an object, and
                // logging is all that happens.
                Log.d("ChatRepository", "fail to update chatroom ${receiver as String}: code: $code, message: $value")
            }
            // Index 12 shares value by SMS from the contacts screen. The only other index that
            // reaches here from invoke, 16, does the same from the onboarding screen.
            12 -> (receiver as AddFriendByContactsFragment).shareWithSms(value)
            else -> (receiver as AddFirstFriendByContactFragment).shareWithSms(value)
        }
    }

    /**
     * Single entry point, called with two untyped arguments. Each branch casts them to the shape
     * its receiver needs; for example, index 2 expects (Boolean, String) and index 19 expects
     * (String, Boolean). Indices not listed fall through to onError as (Int?, String).
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseIndex) {
            2 -> {
                val isLoading = p1 as Boolean
                val source = p2 as String
                val model = receiver as MainActivityViewModel
                model.updateLoadingSource(isLoading, source)
            }
            // These three indices share the (String?, String) shape and are separated again inside
            // handleStrings.
            3, 12, 16 -> handleStrings(p1 as String?, p2 as String)
            4 -> {
                val agentSharedData = p1 as AgentSharedData
                val type = p2 as ReminderType
                (receiver as SearchFriendBottomSheet).focusOnAgent(agentSharedData, type)
            }
            6 -> {
                val attachment = p1 as MediaAttachment?
                val uploaderUuid = p2 as String?
                val type = attachment?.type
                // Image types are checked first. A type such as "image/png" opens the image viewer
                // and "video/mp4" falls through to the video check. Any other type, a null type or
                // a null attachment opens nothing.
                if (attachment != null && type != null && type.startsWith("image")) {
                    val fragment = ImageViewerFragment()
                    val childFragmentManager = (receiver as ChatRoomFragment).childFragmentManager
                    val bundle = Bundle()
                    // Both viewers get the attachment id and the uploader id under the same keys;
                    // the uploader id may be null.
                    bundle.putString("mediaAttachmentId", attachment.id)
                    bundle.putString("mediaUploaderUUID", uploaderUuid)
                    fragment.popup(childFragmentManager, bundle)
                } else if (attachment != null) {
                    val videoType = attachment.type
                    if (videoType != null && videoType.startsWith("video")) {
                        val fragment = MediaPlayerFragment()
                        val childFragmentManager = (receiver as ChatRoomFragment).childFragmentManager
                        val bundle = Bundle()
                        bundle.putString("mediaAttachmentId", attachment.id)
                        bundle.putString("mediaUploaderUUID", uploaderUuid)
                        fragment.popup(childFragmentManager, bundle)
                    }
                }
            }
            7 -> {
                val mediaItem = p1 as MediaItem
                val isSelected = p2 as Boolean
                val model = receiver as ChatRoomViewModel
                // Takes a mutable copy of the current selection before launching, so
                // SelectedMediaUpdater works on the list as it stood at call time.
                val medias = model._selectedMedias.value.toMutableList()
                model.viewModelScope.launch { SelectedMediaUpdater(isSelected, medias, mediaItem, model).update() }
            }
            // The key arrives as the first argument and the bundle as the second, so they are
            // passed to onFragmentResult in swapped order.
            14, 17 -> onFragmentResult(p2 as Bundle, p1 as String)
            19 -> {
                val countryCode = p1 as String
                val selectAll = p2 as Boolean
                val model = receiver as FootprintImportViewModel
                // The country code and the select-all flag go to a coroutine tied to the import
                // view model's scope.
                model.viewModelScope.launch { SelectAllSpotsCoroutine(model, countryCode, selectAll)() }
            }
            20 -> {
                val profile = p1 as AgentProfile
                // The profile and its selection flag are forwarded unchanged to the bottom sheet's
                // view model.
                val selected = p2 as Boolean
                (receiver as PopsPromptBottomSheet).viewModel.select.invoke(profile, selected)
            }
            // Index 26 acts only on HTTP 409 Conflict; any other code, or a null code, does
            // nothing. On 409 the response body is parsed with Gson as a SimpleProfile.
            26 -> {
                val code = p1 as Int?
                val body = p2 as ResponseBody?
                if (code == 409) {
                    // A conflict response carries the blocked agent's profile
                    val profile = Gson().fromJson(body?.charStream(), SimpleProfile::class.java)
                    // Only a non-null inner profile is posted to _unblockCheckAgent. A body that
                    // parses to null, or one that has no inner profile, posts nothing.
                    val agent = profile?.profile
                    if (agent != null) {
                        (receiver as FriendListInProfileViewModel)._unblockCheckAgent.postValue(agent)
                    }
                }
            }
            else -> onError(p1 as Int?, p2 as String)
        }
    }
}
