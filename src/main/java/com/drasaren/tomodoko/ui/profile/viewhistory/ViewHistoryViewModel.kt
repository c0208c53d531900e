/*
 * Holds the view history screen state: who viewed the user's profile, which viewers are hidden,
 * and which unlock paths to offer. Membership, the fetched history and a rewarded-video unlock
 * flag are combined into StateFlows that stay shared while collected and stop five seconds after
 * the last collector leaves. getViewHistory fills the history flow from the dating or regular
 * endpoint chosen by isDatingMode. Network failures surface once through updateErrorEvent as a
 * string resource.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.data.user.viewhistory.ProfileViewHistory
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ViewHistoryViewModel(
    application: Application,
    val isDatingMode: Boolean = false
): BaseAndroidViewModel(application) {

    enum class UnlockOption {
        NONE,
        BASIC,
        FREE_TRIAL,
        UPGRADE
    }

    /**
     * Membership LiveData as a StateFlow starting at null, so until it emits every user is treated
     * as non-premium.
     */
    private val membershipFlow: StateFlow<Membership?> = userRepository.membership
        .asFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val _viewHistoryFlow = MutableStateFlow<ProfileViewHistory?>(null)
    /**
     * Set by unlockWithRewardedVideo and reset to false after a successful opt-out.
     */
    val _isUnlockedWithRewardedVideo = MutableStateFlow(false)

    val shouldShowUnlockOptions: StateFlow<Boolean> = combine(
        membershipFlow,
        _viewHistoryFlow,
        _isUnlockedWithRewardedVideo
    ) { membership, viewHistory, isUnlocked ->
        val viewerNum = viewHistory?.viewers_with_count?.size ?: 0
        // True only for non-premium users with more than MAX_HISTORY_USER_NUM viewers and no video
        // unlock; e.g. four viewers without premium gives true, three gives false.
        membership?.isPremium() != true && viewerNum > MAX_HISTORY_USER_NUM && !isUnlocked
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val _updateErrorEvent = SingleLiveEvent<Int>()
    val updateErrorEvent: LiveData<Int> = _updateErrorEvent

    val isViewHistoryEnabled: LiveData<Boolean> =
        userRepository.userProperty.map(ViewHistoryEnabledMapper)

    /**
     * Chosen once at construction, so the source cannot switch for this instance.
     */
    val totalViewCount: LiveData<Int?> = if (isDatingMode) {
        userRepository.datingProfileViewHistoryCount
    } else {
        userRepository.historyViewCount
    }
    
    /**
     * Null until a history with a viewer list arrives, so the UI can tell not-loaded from zero.
     */
    val viewerCount = _viewHistoryFlow.map { it?.viewers_with_count?.size }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val unlockWithRewardedVideo: () -> Job = {
        viewModelScope.launch {
            _isUnlockedWithRewardedVideo.value = true
        }
    }

    val viewerList: StateFlow<List<ProfileViewerUiModel>> = combine(
        membershipFlow,
        _viewHistoryFlow,
        _isUnlockedWithRewardedVideo
    ) { membership, viewHistory, isUnlockedWithRewardedVideo ->
        val isPremium = membership?.isPremium() == true
        // The first MAX_HISTORY_USER_NUM entries are always open; later ones stay locked unless
        // premium or video-unlocked, e.g. index 3 of five viewers is locked for a free user.
        viewHistory?.viewers_with_count?.mapIndexed { index, viewer ->
            ProfileViewerUiModel(
                profile = viewer.viewer,
                count = viewer.count,
                isLocked = when {
                    isPremium -> false
                    index < MAX_HISTORY_USER_NUM -> false
                    isUnlockedWithRewardedVideo -> false
                    else -> true
                }
            )
        } ?: emptyList()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Unlike shouldShowUnlockOptions, this compares the total view count rather than the fetched
     * list size.
     */
    val shouldShowRewardedVideoOption = combine(
        membershipFlow,
        totalViewCount.asFlow(),
        _isUnlockedWithRewardedVideo
    ) { membership, viewCount, isUnlocked ->
        val unlockCheck = (viewCount ?: 0) > MAX_HISTORY_USER_NUM
        val membershipCheck = membership?.isPremium() != true
        unlockCheck && membershipCheck && !isUnlocked
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val subscriptionUnlockOption = combine(
        membershipFlow,
        iapRepository.subProductsWithDetails.asFlow(),
        totalViewCount.asFlow()
    ) { membership, subProducts, viewCount ->
        // Premium or under-limit gives NONE; the rest is decided by the membership and the
        // premium product's free trial.
        resolveUnlockOption(membership, subProducts, viewCount, (viewCount ?: 0) > MAX_HISTORY_USER_NUM, this)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UnlockOption.NONE)

    /**
     * Skips the request when the stored opt-in already matches, so a repeated toggle makes no
     * network call; loading is hidden whenever the request flow ends.
     */
    fun enableViewHistory(isOptIn: Boolean) {
        val isViewHistoryEnabled = userRepository.isViewHistoryOptIn
        if (isViewHistoryEnabled == isOptIn) return

        viewModelScope.launch {
            requestFow(
                request = { userRepository.initializeUserData(UserApiService.UserDataInitializeBody(view_history_enabled = isOptIn)) },
                onError = { _, _ -> _updateErrorEvent.postValue(R.string.network_error) }
            ).onCompletion { showLoading(false) }.collect {
                // Opting out drops any video unlock, so re-enabling starts locked again.
                if (!isOptIn) _isUnlockedWithRewardedVideo.value = false
            }
        }
    }

    fun getViewHistory(){
        viewModelScope.launch {
            requestFow(
                false,
                { if (isDatingMode) userRepository.getDatingProfileViewHistory() else userRepository.getViewHistory() },
                { _, _ -> _updateErrorEvent.postValue(R.string.network_error) }
            ).collect {
                // A null body leaves the history null, which the derived flows treat as no
                // viewers.
                _viewHistoryFlow.value = it.body()
            }
        }
    }

    fun getPremiumProductId(): String?{
        return iapRepository.premiumProductId
    }

    companion object {
        private const val TAG = "ViewHistoryViewModel"
        /**
         * Viewers a free user sees unlocked, and the count above which unlock options appear.
         */
        const val MAX_HISTORY_USER_NUM = 3
    }
}
