/*
 * Lets unrelated callers share one two-argument callback. caseId picks a handler, and target and
 * payload carry that case's context, cast to whatever type the handler needs. invoke routes cases
 * 1, 2, 3, 5 and 10 itself, because their arguments have case-specific types. All other cases are
 * error callbacks that take an Int? code and a String message, and onError routes them again.
 * Handlers either log and post a failure value to a view model's LiveData, or launch a coroutine
 * in a view model or bottom-sheet scope. Pairing a caseId with the wrong objects fails with a
 * ClassCastException at the first cast.
 */
package com.drasaren.tomodoko

import android.graphics.Point
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.chat.ChatRoomItem
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.repo.ChatRepository
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.SMSData
import com.drasaren.tomodoko.databinding.BottomSheetBlockListBinding
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.block.BlockListBottomSheet
import com.drasaren.tomodoko.ui.block.BlockUiActionLambda
import com.drasaren.tomodoko.ui.block.BlockedUserListAdapter
import com.drasaren.tomodoko.ui.chat.DeleteRoomResult
import com.drasaren.tomodoko.ui.chat.RoomListBottomSheetViewModel
import com.drasaren.tomodoko.ui.contacts.veryfy.PhoneNumberVerifyCodeViewModel
import com.drasaren.tomodoko.ui.dating.profile.BottomSheetProfileCollector
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftViewModel
import com.drasaren.tomodoko.ui.invitation.DealWithFriendRequestResult
import com.drasaren.tomodoko.ui.invitation.friendrequest.FriendRequestViewModel
import com.drasaren.tomodoko.ui.onboarding.name.InitUserDataViewModel
import com.drasaren.tomodoko.ui.photolocation.importdata.FootprintImportViewModel
import com.drasaren.tomodoko.ui.photolocation.importdata.ImportFootprintResult
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptViewModel
import com.drasaren.tomodoko.ui.pops.prompt.emitSelectedId
import com.drasaren.tomodoko.ui.stay.uncehck.EditStayViewModel
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// Shared two-argument callback for unrelated owners; `caseId` selects the behavior.
class ErrorHandlerLambda(
    private val caseId: Int,
    private val target: Any?,
    private val payload: Any?
) : Function2<Any?, Any?, Unit> {
    /**
     * The view model becomes target and the string becomes payload; the argument order differs
     * from the primary constructor.
     */
    constructor(message: String, viewModel: BaseAndroidViewModel, caseId: Int) : this(
        caseId = caseId,
        target = viewModel,
        payload = message
    )

    override fun invoke(p1: Any?, p2: Any?) {
        when (caseId) {
            1 -> onRoomError(p1 as String, p2 as String)
            2 -> onPrimaryActionError(
                adapter = p1 as BlockedUserListAdapter,
                profile = p2 as AgentProfile,
                binding = target as BottomSheetBlockListBinding,
                bottomSheet = payload as BlockListBottomSheet
            )

            // Case 3 shares onRoomError with case 1, which checks caseId again and treats 3 as a
            // failed room deletion.
            3 -> onRoomError(p1 as String, p2 as String)
            // Here target is the bottom sheet and payload is its binding, the reverse of case 2's
            // order.
            5 -> onBindProfile(
                isDarkMode = p1 as Point,
                isProfileChanged = p2 as Boolean,
                bottomSheet = target as DatingProfileBottomSheet,
                binding = payload as BottomSheetDatingProfileBinding
            )

            // The cast to MutableStateFlow<Int?> is unchecked, so a flow of another element type
            // is not caught here.
            10 -> onSelectedIdChanged(
                selectedId = p1 as AgentProfile,
                resetScroll = p2 as Boolean,
                groupNode = target as PopsPromptViewModel,
                index = payload as MutableStateFlow<Int?>
            )

            else -> onError(p1 as Int?, p2 as String)
        }
    }

    /**
     * Shows the unblock dialog with the binding's root context, using BlockUiActionLambda case 0
     * with the adapter, profile and sheet as the unblock event.
     */
    private fun onPrimaryActionError(
        adapter: BlockedUserListAdapter,
        profile: AgentProfile,
        binding: BottomSheetBlockListBinding,
        bottomSheet: BlockListBottomSheet
    ) {
        val controller = binding.root.context
        DialogUtils.showUnblockDialog(
            context = controller,
            isFromDatingProfile = false,
            unblockEvent = BlockUiActionLambda(0, adapter, profile, bottomSheet)
        )
    }

    /**
     * Runs in the view model's viewModelScope, so invoke returns before the emission happens, and
     * the emission is cancelled if the view model is cleared.
     */
    private fun onSelectedIdChanged(
        selectedId: AgentProfile,
        resetScroll: Boolean,
        groupNode: PopsPromptViewModel,
        index: MutableStateFlow<Int?>
    ) {
        groupNode.viewModelScope.launch {
            index.emitSelectedId(resetScroll, selectedId)
        }
    }

    /**
     * The first argument is the server code and may be null. Cases 0, 4, 6, 7, 8 and 9 have their
     * own handlers; any other caseId that reaches here, such as 11, is handled as a failed stay
     * deletion.
     */
    private fun onError(chatRepository: Int?, message: String) {
        val errorMsg = message
        when (caseId) {
            0 -> onLocationUpdateFailed()
            4 -> onSmsVerificationError(code = chatRepository, message = errorMsg)
            6 -> onHeartGiftError(code = chatRepository, message = errorMsg)
            7 -> onPrimaryFriendRequestError(
                code = chatRepository,
                message = errorMsg
            )

            8 -> onUpdateNameError(code = chatRepository, message = errorMsg)
            9 -> onImportFootprintError(code = chatRepository, message = errorMsg)
            else -> onDeleteStayError(message = errorMsg)
        }
    }

    /**
     * target must be a no-argument function and payload the provider name; the callback runs
     * before the log line.
     */
    private fun onLocationUpdateFailed() {
        (target as () -> Unit).invoke()
        Log.e(
            "GeofenceForPlacesBroadcastReceiver",
            "fail to update status with provider: ${payload as String}"
        )
    }

    /**
     * Posts a result with the phone number taken from `payload` and the
     * server's code and message. postValue allows calls from a background thread.
     */
    private fun onSmsVerificationError(code: Int?, message: String) {
        (target as PhoneNumberVerifyCodeViewModel)._requestSMSVerifyResult.postValue(
            SMSData(
                phoneNumber = payload as String,
                code = code,
                message = message,
            )
        )
    }

    private fun onHeartGiftError(code: Int?, message: String) {
        val result = target as Gift
        val viewModel = payload as SendGiftViewModel
        val errMsg = message
        // Only a heart refused with 403 sets _sendHeartError. A heart with code 500 or a null
        // code, or a non-heart gift with 403, posts null to _giftActionResult instead.
        if (result.isHeart() && code == 403) {
            viewModel._sendHeartError.postValue(true)
        } else {
            viewModel._giftActionResult.postValue(null)
        }
        Log.e("SendGiftViewModel", "fail to send gift with code $code: $errMsg")
    }

    /**
     * The posted result carries the profile from payload and the raw code, which may be null; the
     * message is only logged.
     */
    private fun onPrimaryFriendRequestError(code: Int?, message: String) {
        val agentProfile = payload as AgentProfile
        val errMsg = message
        Log.e(
            "FriendRequestViewModel",
            "dealWithInvitation failed, code = $code, message = $errMsg"
        )
        (target as FriendRequestViewModel)._dealWithFriendRequestResult.postValue(
            DealWithFriendRequestResult(
                profile = agentProfile,
                code = code
            )
        )
    }

    /**
     * A null code is posted as 920, so observers of _initUserDataResponseCode always receive a
     * value; the name from payload goes only to the Crashlytics log.
     */
    private fun onUpdateNameError(code: Int?, message: String) {
        val name = payload as String
        val responseCode = code
        val responseMsg = message
        val magicValue = 920
        logToCrashlytics("name: $name, code: $responseCode, message: $responseMsg")
        recordExceptionToCrashlytics(Throwable("CANNOT_INITIALIZE_USERNAME"))
        (target as InitUserDataViewModel)._initUserDataResponseCode.postValue(
            responseCode ?: magicValue
        )
    }

    /**
     * footprintCount is the size of the payload set; for example, 12 entries give a failure result
     * with footprintCount 12.
     */
    private fun onImportFootprintError(code: Int?, message: String) {
        val errMsg = message
        val set = payload as Set<*>
        Log.d(
            "FootprintImportViewModel",
            "fail to import footprint data with code $code: $errMsg"
        )
        (target as FootprintImportViewModel)._importFootprintResult.postValue(
            ImportFootprintResult(
                isSuccess = false,
                footprintCount = set.size,
            )
        )
    }

    /**
     * Default error case: the repository flag for the stay id string in payload is set to false,
     * and the message is only logged.
     */
    private fun onDeleteStayError(message: String) {
        val stayStatusIds = payload as String
        val viewModel = target as EditStayViewModel
        val errMsg = message
        viewModel.userRepository.updateIsDeleteStaySuccessful(
            id = stayStatusIds,
            isDeleteStaySuccessful = false,
        )
        Log.d("EditStayViewModel", "deleteCheckedStay failed $errMsg")
    }

    /**
     * Case 1 puts the ChatRoomItem from payload into the ChatRepository list with a null preview.
     * Any other case posts a failed DeleteRoomResult for the room id in payload.
     */
    fun onRoomError(code: String, message: String) {
        val errorMsg = message
        when (caseId) {
            1 -> {
                Log.d("ChatRepository", "fail to get corresponding sticker room")
                (target as ChatRepository).updateChatRoomList(
                    RoomPreviewItem(
                        roomItem = payload as ChatRoomItem,
                        roomPreview = null
                    )
                )
            }

            else -> {
                val errorCode = code
                val errorDesc = errorMsg
                Log.d(
                    "RoomListBottomSheetViewModel",
                    "fail to delete room with code $errorCode: $errorDesc"
                )
                (target as RoomListBottomSheetViewModel)._deleteRoomEvent.postValue(
                    DeleteRoomResult(
                        isSuccessful = false,
                        roomId = payload as String
                    )
                )
            }
        }
    }

    private fun onBindProfile(
        isDarkMode: Point,
        isProfileChanged: Boolean,
        bottomSheet: DatingProfileBottomSheet,
        binding: BottomSheetDatingProfileBinding
    ) {
        val bindingResult = isDarkMode
        val profileChanged = isProfileChanged
        val sheet = bottomSheet
        val lifecycleScope = sheet.lifecycleScope
        // lifecycleScope ties collection to the sheet's lifecycle. The Point goes in as point and
        // the Boolean as expanded, and the collector gets the launched coroutine's scope.
        lifecycleScope.launch {
            BottomSheetProfileCollector(
                sheet = sheet,
                expanded = profileChanged,
                binding = binding,
                point = bindingResult
            ).collect(this)
        }
    }
}
