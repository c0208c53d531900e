/*
 * Exposes the Pops screen's data from the repositories and starts refreshes. updatePopsInfo
 * launches three coroutines in viewModelScope, for the list, the rewarded progress and the ranking
 * summary, so they run concurrently and are cancelled when the view model is cleared. isUiLoading
 * goes true only for a refresh after a reward and back to false when the rewarded-progress
 * collection returns.
 */
package com.drasaren.tomodoko.ui.pops

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PopsViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "PopsViewModel"
    }

    val popsCount = popsRepository.popsCount
    val popsList = popsRepository.popsFromListV2.map(PopsDetailMapper)

    val canRefer = userRepository.canRefer
    val popsRewardedProgress = popsRepository.popsRewardedProgress
    val friends = userRepository.friendsWithStatus.asLiveData()
    val userProperty = userRepository.userProperty
    val authState = userRepository.authState
    /**
     * Emits a new UI model whenever either the count or the summary changes; combine waits until
     * both have emitted once, so the value starts as null.
     */
    val rankingSummary = combine(
        popsRepository.popsCount.asFlow(),
        popsRepository.popsRankingSummary.asFlow(),
        ::Pair
    ).map { (totalCount, rankingSummary) ->
        PopsRankingSummaryUiModel(totalCount, rankingSummary)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val _isUiLoading = MutableLiveData(false)
    val isUiLoading: LiveData<Boolean>
        get() = _isUiLoading

    val _onRewardedEvent = SingleLiveEvent<PopsRewardedProgress>()
    val onRewardedEvent: LiveData<PopsRewardedProgress>
        get() = _onRewardedEvent

    /**
     * The three refreshes do not wait on each other, so their completion order is not fixed.
     */
    fun updatePopsInfo(isAfterRewarded: Boolean = false) {
        updatePopsList()
        updatePopsRewardedProgress(isAfterRewarded)
        updatePopsRankingSummary()
    }

    private fun updatePopsList() {
        viewModelScope.launch {
            PopsLoadCollector(this@PopsViewModel).run()
        }
    }

    private fun updatePopsRankingSummary() {
        viewModelScope.launch {
            LocationRankingCollector(this@PopsViewModel).run()
        }
    }

    fun updatePopsRewardedProgress(isAfterRewarded: Boolean) {
        // postValue lets this run from any thread; the value is applied on the main thread later.
        _isUiLoading.postValue(isAfterRewarded)
        viewModelScope.launch {
            // Only a refresh that follows a watched reward reports the event
            PopsRewardedFlowCollector(this@PopsViewModel, isAfterRewarded).collect()
            // Runs only after collect returns; if the coroutine is cancelled first, the loading
            // flag stays as posted.
            _isUiLoading.postValue(false)
        }
    }
}
