/*
 * Backs an invitation screen with one-shot LiveData events for friend-request, block and
 * profile-lookup actions, and with state flows built from input focus, typed text and the
 * repository's user, friend and request data. Actions launch coroutines on viewModelScope, and
 * several pass this view model to helper types that do the request and collection work. The
 * derived flows use stateIn with WhileSubscribed(5000L), so their upstream runs only while
 * collected and stops five seconds after the last collector leaves. getProfileByAddressee falls
 * back to the typed text when no addressee is given.
 */
package com.drasaren.tomodoko.ui.invitation

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.home.AgentListUiModel
import com.drasaren.tomodoko.utility.AppSharingUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InvitationViewModel(
    application: Application,
    private val dismissEvent: String = "eventClose"
) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "InvitationViewModel"
    }

    /**
     * Unlike _getProfileError, these backing events are public, so code outside the class can post
     * to them, including helpers handed this view model.
     */
    val _dealWithFriendRequestResult = SingleLiveEvent<DealWithFriendRequestResult>()
    val dealWithFriendRequestResult: LiveData<DealWithFriendRequestResult> = _dealWithFriendRequestResult

    val _unsentFriendRequestResult = SingleLiveEvent<DealWithFriendRequestResult>()
    val unsentFriendRequestResult: LiveData<DealWithFriendRequestResult> = _unsentFriendRequestResult

    val _blockCheckAgent = SingleLiveEvent<AgentProfile>()
    val blockCheckAgent: LiveData<AgentProfile> = _blockCheckAgent

    /**
     * Carries the response code returned by userRepository.blockUser.
     */
    val _blockUserResult = SingleLiveEvent<Int?>()
    val blockUserResult: LiveData<Int?> = _blockUserResult

    val _profileToPreview = SingleLiveEvent<ProfileToPreviewData>()
    val profileToPreview: LiveData<ProfileToPreviewData> = _profileToPreview

    private val _getProfileError = SingleLiveEvent<Int?>()
    val getProfileError: LiveData<Int?> = _getProfileError

    /**
     * Focus drives closeButtonState, which starts as the literal "eventClose" rather than
     * dismissEvent until its first mapped value arrives.
     */
    val _isInputFieldOnFocus = MutableStateFlow(false)
    val isInputFieldOnFocus: StateFlow<Boolean> = _isInputFieldOnFocus
    /**
     * Exposed as a function value so the UI can pass it straight in as a focus callback.
     */
    val onInputFieldFocusChanged: (Boolean) -> Unit = { isFocused ->
        _isInputFieldOnFocus.value = isFocused
    }

    // While the input field has focus the button goes back instead of dismissing.
    val closeButtonState: StateFlow<String> =
        isInputFieldOnFocus.map { isFocused ->
            if (isFocused) "eventBack" else dismissEvent
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), "eventClose")

    val _inputContent = MutableStateFlow("")
    val inputContent: StateFlow<String> = _inputContent
    val onInputTextChanged: (String) -> Unit = { content -> _inputContent.value = content }

    /**
     * Only ever set to true, by onInvitation, and read by showNextButton.
     */
    val _hasInvitation = MutableStateFlow(false)
    val onInvitation: () -> Unit = {
        _hasInvitation.value = true
    }

    val invitationMethodList: StateFlow<List<InvitationUiModel>> =
        userRepository.userProperty.asFlow().map { profile ->
            val handle = profile?.handle
            // A missing profile or a profile without a handle yields no invitation options at all.
            if (handle == null) {
                emptyList()
            } else {
                // The order of these adds is the order the options are listed: own handle first,
                // then social media, QR code, shaking and contacts.
                mutableListOf<InvitationUiModel>().apply {
                    add(InvitationUiModel.MyHandle(handle))
                    add(
                        InvitationUiModel.SocialMediaOptions(
                            AppSharingUtils.getSupportedSocialMedia(appContext)
                        )
                    )
                    add(InvitationUiModel.ByQRCode)
                    add(InvitationUiModel.ByShaking)
                    add(InvitationUiModel.ByContact)
                }.toList()
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /**
     * Each list maps repository data to UI rows, and orEmpty turns a null mapping into an empty
     * list.
     */
    val friendRequestPendingList: LiveData<List<AgentListUiModel>> =
        userRepository.invitationPendingList.map { list -> AgentListMapper(list).orEmpty() }
    val sentFriendRequestList: LiveData<List<AgentListUiModel>> =
        userRepository.sentFriendRequestList.map { list -> AgentListToUiListMapper.instance(list).orEmpty() }
    val newFriendList: LiveData<List<AgentListUiModel>> =
        userRepository.friendList.map { AgentMapToUiListMapper.instance(it).orEmpty() }

    /**
     * True if the friend list has entries or onInvitation has been called; for example, no friends
     * and no invitation gives false, and calling onInvitation then gives true.
     */
    val showNextButton: StateFlow<Boolean> = combine(
        userRepository.friendList.asFlow(),
        _hasInvitation
    ) { friends, hasInvitation -> !friends.isNullOrEmpty() || hasInvitation }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    fun loadSentFriendRequests() {
        viewModelScope.launch {
            // collect suspends inside viewModelScope, so collection ends when the view model is
            // cleared.
            SentRequestsCollector(this@InvitationViewModel).collect()
        }
    }

    fun blockUser(uid: Int) {
        viewModelScope.launch {
            _blockUserResult.postValue(userRepository.blockUser(uid).code())
        }
    }

    fun dealWithInvitation(agentProfile: AgentProfile, isAccept: Boolean) {
        viewModelScope.launch {
            // Passes false as the first argument, while getProfileByAddressee passes true and also
            // hides loading on completion.
            requestFow(
                false,
                { userRepository.dealWithInvitation(agentProfile.id, isAccept, null) },
                InvitationErrorHandler(this@InvitationViewModel, agentProfile, 0)
            ).collect(ResponseCollector(isAccept, this@InvitationViewModel, agentProfile, 0))
        }
    }

    fun getInvitationPendingList() {
        viewModelScope.launch {
            loadInvitations()
        }
    }

    fun getProfileByAddressee(
        targetAddressee: String? = null,
        addFriendEvent: String = ""
    ) {
        // The addressee is read before launching, so text typed after this call does not change
        // the request.
        val addressee = targetAddressee ?: _inputContent.value
        viewModelScope.launch {
            requestFow(
                true,
                { userRepository.getProfileByAddressee(addressee) },
                { code: Int, message: String ->
                    Log.e(TAG, "failed to get profile with code $code: $message")
                    // Errors are posted only as the code; the message goes to the log.
                    _getProfileError.postValue(code)
                }
            ).onCompletion { showLoading(false) }.collect { response ->
                response.body()?.let { profile ->
                    _profileToPreview.postValue(ProfileToPreviewData(profile, addFriendEvent))
                }
            }
        }
    }

    fun getSelfProfile(): AgentProfile? {
        // A synchronous snapshot that is null until the user profile has been loaded.
        return userRepository.userProperty.value
    }

    fun getSharedLink(): String? {
        // Null when there is no profile or it has no handle, so no link is built.
        return userRepository.userProperty.value?.handle
            ?.let { handle ->
                Utils.getShareLink(handle)
            }
    }

    fun unblockUser(profile: AgentProfile) {
        viewModelScope.launch {
            // The helper is invoked with the launched coroutine's scope.
            LoadInvitationRequestsJob(this@InvitationViewModel, profile)(this)
        }
    }

    fun unsentFriendRequest(profile: AgentProfile) {
        viewModelScope.launch {
            RequestAndCollectInvitation(this@InvitationViewModel, profile)(this)
        }
    }

}
