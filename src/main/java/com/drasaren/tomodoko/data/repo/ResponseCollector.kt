/*
 * Turns values from several flows into view-model and repository updates, where kind fixes the
 * expected value type and what the captured target and payload must be. emit casts the value and
 * routes it to the RTS, paging or HTTP handler, and each handler switches on kind again. A kind
 * and its casts must therefore agree, or a ClassCastException is thrown. HTTP kinds 3 to 13 mostly
 * act without checking response success, while any higher kind splits into success and error
 * callbacks.
 */
package com.drasaren.tomodoko.data.repo

import android.util.Log

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.drasaren.tomodoko.data.RTSResponse
import com.drasaren.tomodoko.data.chat.ChatRoomItem
import com.drasaren.tomodoko.data.chat.ChatStickerRoomItem
import com.drasaren.tomodoko.data.chat.CreateRoomResponse
import com.drasaren.tomodoko.data.chat.GetRoomResponseData
import com.drasaren.tomodoko.data.chat.MessageContent
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import com.drasaren.tomodoko.data.user.RequestSMSVerifyResult
import com.drasaren.tomodoko.data.user.SMSData
import com.drasaren.tomodoko.data.user.TimelinePostResponse
import com.drasaren.tomodoko.ui.chat.DeleteRoomResult
import com.drasaren.tomodoko.ui.chat.RoomListBottomSheetViewModel
import com.drasaren.tomodoko.ui.chat.room.ChatRoomViewModel
import com.drasaren.tomodoko.ui.chat.room.MessageLoadStateAdapter
import com.drasaren.tomodoko.ui.chat.room.MessagePagingAdapter
import com.drasaren.tomodoko.ui.contacts.PhoneNumberViewModel
import com.drasaren.tomodoko.ui.contacts.veryfy.PhoneNumberVerifyCodeViewModel
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingPhase
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingViewModel
import com.drasaren.tomodoko.ui.home.HomeViewModel
import com.drasaren.tomodoko.ui.invitation.DealWithFriendRequestResult
import com.drasaren.tomodoko.ui.invitation.InvitationViewModel
import com.drasaren.tomodoko.ui.invitation.ProfileToPreviewData
import com.drasaren.tomodoko.ui.invitation.friendrequest.FriendRequestViewModel
import com.drasaren.tomodoko.ui.invitation.friendrequest.NewFriendViewModel
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentViewModel
import com.drasaren.tomodoko.ui.profile.timeline.notification.SingleTimelineViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.data.UserPushData
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

import kotlinx.coroutines.flow.FlowCollector

import retrofit2.Response

// Shared flow collector; kind selects the handler: 0-1 RTS responses, 2 paging load states,
// 3 and above HTTP responses.
internal class ResponseCollector(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : FlowCollector<Any?> {
    /**
     * Kinds 0 and 1 expect an RTSResponse, 2 a CombinedLoadStates and every other kind a retrofit
     * Response; the value is cast before any handler runs.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0, 1 -> handleRtsResponse(value as RTSResponse)
            2 -> {
                val loadStates = value as CombinedLoadStates
                try {
                    // Uses the mediator refresh state when it is an error and the adapter already
                    // has items, otherwise the append state. Example: a refresh Error with
                    // itemCount 5 shows that error; with itemCount 0, or with no mediator, append
                    // is shown.
                    val errorState = loadStates.mediator?.refresh?.let {
                        (payload as MessagePagingAdapter).run {
                            loadStates.mediator!!.refresh.takeIf { s ->
                                s is LoadState.Error && itemCount > 0
                            }
                        }
                    } ?: loadStates.append
                    (target as MessageLoadStateAdapter).loadState = errorState
                } catch (e: Exception) {
                    // Cast or adapter failures are reported here instead of being thrown out of
                    // emit.
                    recordExceptionToCrashlytics(e)
                }
            }
            else -> handleHttpResponse(value as Response<*>)
        }
    }

    /**
     * Kinds other than 0 and 1 fall through with no effect.
     */
    private suspend fun handleRtsResponse(response: RTSResponse) {
        when (kind) {
            0 -> {
                // response.data must be non-null JSON for GetRoomResponseData; null data throws
                // before any list update.
                val getRoomResponseData =
                    Gson().fromJson(response.data!!, GetRoomResponseData::class.java)
                // The fetched room is paired with the ChatRoomItem from payload into one preview
                // entry for the repository's list.
                val newRoom = ChatStickerRoomItem(getRoomResponseData.room)
                (target as ChatRepository).updateChatRoomList(
                    RoomPreviewItem(payload as ChatRoomItem, newRoom)
                )
            }
            // Ignores the response contents and reports a successful deletion of the room id held
            // in payload.
            1 -> {
                (target as RoomListBottomSheetViewModel)._deleteRoomEvent.postValue(
                    DeleteRoomResult(true, payload as String)
                )
            }
        }
    }

    private suspend fun handleHttpResponse(response: Response<*>) {
        when (kind) {
            // A missing body or roomId does nothing; otherwise the new id is posted before the
            // pending message is sent to that room.
            3 -> {
                (response.body() as CreateRoomResponse?)?.roomId
                    ?.let {
                        (target as ChatRoomViewModel).also { vm ->
                            vm._roomId.postValue(it)
                            vm.sendMessageToRoom(it, payload as MessageContent)
                        }
                    }
            }
            // The body may be null; target supplies the string stored with the result, and the
            // status is fixed at 200 rather than read from the response.
            4 -> {
                val data = SMSData(
                    response.body() as RequestSMSVerifyResult?,
                    target as String,
                    200
                )
                (payload as PhoneNumberViewModel)._requestSMSVerifyResult.setValue(data)
            }
            // Same as kind 4 but for the verify-code view model, passing an explicit null as
            // SMSData's fourth argument.
            5 -> {
                val data = SMSData(
                    response.body() as RequestSMSVerifyResult?,
                    target as String,
                    200,
                    null
                )
                (payload as PhoneNumberVerifyCodeViewModel)._requestSMSVerifyResult.setValue(data)
            }
            // The response body is unused; the response arriving alone moves the editor to the
            // phase in payload.
            6 -> {
                (target as DatingProfileEditingViewModel).toPhase(
                    payload as DatingProfileEditingPhase
                )
            }
            // Stores the location given in payload, possibly null, as the one used by the last
            // nearby request.
            7 -> {
                (target as HomeViewModel).lastGetNearbyUserLocation = payload as LatLng?
                Log.i("HomeViewModel", "get nearby dating users successfully!")
            }
            // Runs only for a non-null body: posts the preview with payload's string, then emits
            // true on _hasInvitation.
            8 -> {
                (response.body() as GetProfileByHandleOrEmailResponse?)?.run {
                    (target as InvitationViewModel).also { vm ->
                        vm._profileToPreview.postValue(
                            ProfileToPreviewData(this, payload as String)
                        )
                        vm._hasInvitation.emit(true)
                    }
                }
            }
            // Builds the preview from the AgentProfile in payload with false and an empty string;
            // the body is not read.
            9 -> {
                (target as InvitationViewModel)._profileToPreview.postValue(
                    ProfileToPreviewData(
                        GetProfileByHandleOrEmailResponse(false, payload as AgentProfile),
                        ""
                    )
                )
            }
            // Reports the outcome for payload's profile with a fixed 200 code.
            10 -> {
                (target as FriendRequestViewModel)._dealWithFriendRequestResult.postValue(
                    DealWithFriendRequestResult(
                        payload as AgentProfile,
                        200
                    )
                )
            }
            // Only the first profile whose id matches the pushed user's id is shown; a null body,
            // an empty list or no match posts nothing.
            11 -> {
                (response.body() as List<AgentProfile>?)?.find {
                    it.id == (target as UserPushData).id
                }?.let { result ->
                    (payload as NewFriendViewModel)._showProfileEvent.postValue(result)
                }
            }
            // Unlike kind 13, a null pid is still passed on to newPost.
            12 -> {
                Log.d("TimelineCommentViewModel", "update timeline posts successfully")

                (target as TimelineCommentViewModel).newPost(
                    (response.body() as TimelinePostResponse?)?.pid,
                    payload as String
                )
            }
            13 -> {
                Log.d("SingleTimelineViewModel", "update timeline posts successfully")

                // The single-post screen needs the new pid, so a reply without one posts nothing.
                (target as SingleTimelineViewModel).newPost(
                    (response.body() as TimelinePostResponse?)?.pid ?: return,
                    payload as String
                )
            }
            else -> {
                // Successful responses go to the target callback and others go to payload with the
                // HTTP code and message, so both must be function objects.
                if (response.isSuccessful) {
                    (target as ((Response<Any?>) -> Unit)).invoke(response as Response<Any?>)
                } else {
                    (payload as ((Int, String) -> Unit)).invoke(response.code(), response.message())
                }
            }
        }
    }
}
