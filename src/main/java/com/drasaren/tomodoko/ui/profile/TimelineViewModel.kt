/*
 * Drives a user's profile timeline: it loads entries page by page, toggles likes, reloads the list
 * and builds a StateFlow of UI items from six sources. Page loads run in viewModelScope, and their
 * job is stored in getTimelineJob. The like-result observer starts on the IO dispatcher when the
 * view model is constructed.
 */
package com.drasaren.tomodoko.ui.profile

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel
import com.drasaren.tomodoko.utility.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class TimelineViewModel(application: Application) : TimelineBaseViewModel(application) {
    companion object {
        private const val TAG = "TimelineViewModel"
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            TimelineLikeResultObserver(this@TimelineViewModel).observe()
        }
    }

    fun getTimelineList(uid: Int) {
        // A page is requested only when more pages remain and no load is running, so repeated
        // calls don't start overlapping loads.
        if (!isTimelinePageEnd && isTimelineLoading.value.not()) {
            getTimelineJob = viewModelScope.launch { TimelineLoader(this@TimelineViewModel, uid).load() }
        }
    }

    fun onHeartClick(data: Timeline) {
        timelineHeartManager.updateTimelineLike(data.id, data.isLike())
    }

    fun refreshTimeline(uid: Int) {
        // Unlike getTimelineList, this checks neither the page-end flag nor the loading flag.
        viewModelScope.launch { reloadTimeline(this@TimelineViewModel, uid) }
    }

    /**
     * The six sources are mapped through buildTimelineItems on the IO dispatcher. The StateFlow
     * starts as an empty list and stays shared for 5 seconds after its last subscriber leaves.
     */
    fun timelineFlow(profile: ShortProfile): StateFlow<List<TimelineUiModel>> = Utils.sextupleCombine(
        timelineDataList,
        membership,
        friendAgentSharedData,
        isTimelineLoading,
        isRewarded,
        specialLandmarkList.asFlow()
    ) { dataList, membership, agentData, loading, rewarded, landmarks ->
        buildTimelineItems(profile, this, dataList, membership, agentData, loading, rewarded, landmarks)
    }.flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
}
