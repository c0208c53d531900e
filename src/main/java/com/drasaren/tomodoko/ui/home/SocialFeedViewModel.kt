/*
 * Pages friends' timeline entries, builds one list of UI items from six sources, and tracks the
 * notification red dot. On creation it starts two IO collectors, one syncing the friend cache and
 * one refreshing on membership changes, then requests the first page.
 */
package com.drasaren.tomodoko.ui.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SharedPreferenceIntLiveData
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SocialFeedViewModel(application: Application) : TimelineBaseViewModel(application) {
    companion object {
        private const val TAG = "SocialFeedViewModel"
    }

    val socialFeedFriendCacheDao = userRepository.getSocialFeedFriendCacheDao()
    val friendList = userRepository.friendList

    /**
     * Cleared after the first membership value's delay; separate from the firstLoad parameters.
     */
    var firstLoad = true

    val _showNotificationRedDot = SingleLiveEvent<Boolean>()
    val showNotificationRedDot: LiveData<Boolean> get() = _showNotificationRedDot


    // The social feed sheet's last BottomSheetBehavior state.
    var albumState: Int? = null

    val onBottomSheetStateChanged = { state: Int ->
        albumState = state
    }

    val mapTypeSharedPrefLiveData =
        SharedPreferenceIntLiveData(mainSharedPref, "mapType", -1)
            .asFlow()
    val unitDistanceSharedPrefLiveData =
        SharedPreferenceIntLiveData(mainSharedPref, "distanceUnit", -1)
            .asFlow()

    /**
     * Loads only when pages remain and isTimelineLoading is false; a null value also blocks it.
     * The new job replaces getTimelineJob.
     */
    fun getFriendsTimelineList(firstLoad: Boolean = false, isRefresh: Boolean = false) {
        if (!isTimelinePageEnd && isTimelineLoading.value == false)
            getTimelineJob = viewModelScope.launch {
                LoadTimelineAction(this@SocialFeedViewModel, firstLoad, isRefresh)()
            }
    }


    /**
     * SocialFeedTimelineBuilder receives all six sources through Utils.sextupleCombine on IO, and
     * stateIn starts empty and stops five seconds after the last subscriber leaves.
     */
    val socialFeedFlow = Utils.sextupleCombine(
        timelineDataList,
        membership,
        userRepository.friendsWithStatus,
        isTimelineLoading,
        isRewarded,
        specialLandmarkList.asFlow(),
        SocialFeedTimelineBuilder(this)::invoke
    )
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())


    init {
        // Each friend map becomes the same keys mapped to true, and a null list passes null.
        viewModelScope.launch(Dispatchers.IO) {
            // The first five friends fill an empty or default feed filter.
            friendList.asFlow().collectLatest { friends ->
                SocialFeedFriendCacheSync(this@SocialFeedViewModel).sync(friends?.mapValues { true })
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            membership.collectLatest {
                if (firstLoad) {
                    delay(3000L)
                    firstLoad = false
                }
                // Skips the refresh when loading, when the job is still active, or when no job
                // exists yet, since null == false is false.
                if (isTimelineLoading.value == false && getTimelineJob?.isActive == false)
                    refreshList(false)
            }
        }

        getFriendsTimelineList(true, false)
    }

    fun isNoDataItem(): Boolean {
        return socialFeedFlow.value.contains(TimelineUiModel.SocialFeedNoData)
    }

    fun onHeartClick(data: Timeline) {
        timelineHeartManager.updateTimelineLike(data.id, data.isLike())
    }



    fun refreshList(firstLoad: Boolean) {
        viewModelScope.launch {
            SocialFeedRefresher(this@SocialFeedViewModel, firstLoad)()
        }
    }

    fun getTimelineNotifications() {
        viewModelScope.launch {
            val response = userRepository.getTimelineNotifications(null)
            // The red-dot lambda runs only on a successful response, with this coroutine scope
            // passed in.
            if (response.isSuccessful) NotificationRedDotLambda(response, this@SocialFeedViewModel)(this)
        }
    }
}
