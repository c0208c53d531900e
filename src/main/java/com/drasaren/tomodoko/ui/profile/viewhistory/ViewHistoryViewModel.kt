package com.drasaren.tomodoko.ui.profile.viewhistory

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.R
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
     * Stays null until membership arrives, and null counts as not premium everywhere below.
     * WhileSubscribed(5000) keeps the upstream alive for 5 s after the last collector leaves.
     */
    private val membershipFlow: StateFlow<Membership?> = userRepository.membership
        .asFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val _viewHistoryFlow = MutableStateFlow<ProfileViewHistory?>(null)
    val _isUnlockedWithRewardedVideo = MutableStateFlow(false)

    val shouldShowUnlockOptions: StateFlow<Boolean> = combine(
        membershipFlow,
        _viewHistoryFlow,
        _isUnlockedWithRewardedVideo
    ) { membership, viewHistory, isUnlocked ->
        val viewerNum = viewHistory?.viewers_with_count?.size ?: 0
        // Shown only to non-activated members whose loaded viewers exceed MAX_HISTORY_USER_NUM and
        // who have not used the rewarded video. Before history loads the viewer count is 0, so
        // this stays false.
        membership?.isActivated != true && viewerNum > MAX_HISTORY_USER_NUM && !isUnlocked
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val _updateErrorEvent = SingleLiveEvent<Int>()
    val updateErrorEvent: LiveData<Int> = _updateErrorEvent

    val isViewHistoryEnabled: LiveData<Boolean> =
        userRepository.userProperty.map { userProperty ->
            userProperty?.history_view == true
        }

    val totalViewCount: LiveData<Int> = if (isDatingMode) {
        userRepository.getDatingProfileViewHistoryCount()
    } else {
        userRepository.getHistoryViewCount()
    }
    
    /**
     * Null until history loads, so "not loaded" stays distinct from zero viewers.
     */
    val viewerCount = _viewHistoryFlow.map { it?.viewers_with_count?.size }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val unlockWithRewardedVideo: () -> Job = {
        viewModelScope.launch {
            // Held only in this ViewModel's memory, so the unlock lasts as long as this instance.
            _isUnlockedWithRewardedVideo.value = true
        }
    }

    val viewerList: StateFlow<List<ProfileViewerUiModel>> = combine(
        membershipFlow,
        _viewHistoryFlow,
        _isUnlockedWithRewardedVideo
    ) { membership, viewHistory, isUnlockedWithRewardedVideo ->
        val isPremium = membership?.isActivated == true
        // Null history yields an empty list, not locked rows.
        viewHistory?.viewers_with_count?.mapIndexed { index, viewer ->
            ProfileViewerUiModel(
                profile = viewer.profile,
                timestamp = viewer.timestamp,
                isLocked = when {
                    isPremium -> false
                    // Rows before the limit are never locked. With a limit of 3, indices 0 to 2
                    // stay open and index 3 onward locks.
                    index < MAX_HISTORY_USER_NUM -> false
                    isUnlockedWithRewardedVideo -> false
                    else -> true
                }
            )
        } ?: emptyList()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val shouldShowRewardedVideoOption = combine(
        membershipFlow,
        totalViewCount.asFlow(),
        _isUnlockedWithRewardedVideo
    ) { membership, viewCount, isUnlocked ->
        val unlockCheck = viewCount > MAX_HISTORY_USER_NUM
        val membershipCheck = membership?.isActivated != true
        unlockCheck && membershipCheck && !isUnlocked
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val subscriptionUnlockOption = combine(
        membershipFlow,
        iapRepository.subProductsWithDetails.asFlow(),
        totalViewCount.asFlow(),
        userRepository.isSubscriptionEnabled.asFlow()
    ) { membership, subProducts, viewCount, isSubscriptionEnabled ->
        val unlockCheck = viewCount > MAX_HISTORY_USER_NUM
        // Order matters: premium or under-limit returns NONE before products are checked. Any
        // free-trial product wins over plain upgrade, and an empty product list falls back to
        // BASIC.
        if (membership?.isActivated == true || !unlockCheck) {
            UnlockOption.NONE
        } else if (subProducts.any { it.got_free_trial }) {
            if(isSubscriptionEnabled)
                UnlockOption.FREE_TRIAL
            else
                UnlockOption.UPGRADE
        } else if (subProducts.isNotEmpty()) {
            UnlockOption.UPGRADE
        } else {
            UnlockOption.BASIC
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UnlockOption.NONE)

    fun enableViewHistory(isOptIn: Boolean) {
        val isViewHistoryEnabled = userRepository.isViewHistoryOptIn
        // Skips the network call when the stored opt-in already matches.
        if (isViewHistoryEnabled == isOptIn) return

        viewModelScope.launch {
            userRepository.histoyView(isOptIn).onSuccess {
                // Opting out drops the rewarded-video unlock, so opting back in shows the locked
                // rows again.
                if (!isOptIn) _isUnlockedWithRewardedVideo.value = false
            }.onFailure {
                _updateErrorEvent.postValue(R.string.network_error)
            }
        }
    }

    fun getViewHistory(){
        viewModelScope.launch {
            userRepository.getViewHistory().onSuccess {
                // On failure the previous history stays in place and only the error event fires.
                _viewHistoryFlow.value = it
            }.onFailure {
                _updateErrorEvent.postValue(R.string.network_error)
            }
        }
    }

    fun getPremiumProductId(): String?{
        return iapRepository.premiumProductId
    }

    companion object {
        private const val TAG = "ViewHistoryViewModel"
    }
}
