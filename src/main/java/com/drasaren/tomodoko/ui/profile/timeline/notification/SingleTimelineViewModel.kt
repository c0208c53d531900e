/*
 * Holds the state for one notified timeline, where the target supplies the timeline id and the
 * post to highlight. Timeline data becomes UI models. Posts, post results and API errors are
 * exposed as read-only views of internal mutable flows that helpers such as HighlightedPostFlow
 * write. Work starts in init and continues through the action methods, each of which launches a
 * helper coroutine.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.TimelineNotificationTarget
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel
import com.drasaren.tomodoko.ui.profile.timeline.TimelinePostManager
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SingleTimelineViewModel(application: Application, internal val target: TimelineNotificationTarget?) : TimelineBaseViewModel(application) {
    companion object {
        private const val TAG = "SingleTimelineViewModel"
    }

    /**
     * replay = 1 hands the latest error flag to a collector that subscribes after it was emitted.
     */
    internal val _apiError = MutableSharedFlow<Boolean>(replay = 1)
    val apiError: Flow<Boolean> = _apiError
    /**
     * Starts as null, and HighlightedPostFlow replaces it with the first timeline's posts, which
     * may also be null.
     */
    internal val _posts = MutableStateFlow<List<TimelinePost>?>(null)
    val posts: StateFlow<List<TimelinePost>?> = _posts
    /**
     * Returns null when there is no target, so callers must handle a missing id.
     */
    internal fun getTimelineId(): String? = target?.id
    internal val _postResult = MutableStateFlow<TimelinePost?>(null)
    val postResult: StateFlow<TimelinePost?> = _postResult
    internal val timelinePostManager = TimelinePostManager.getInstance()
    /**
     * Recomputed on the IO dispatcher whenever timelines, the profile or landmarks change. combine
     * waits until each source has emitted once, the upstream stops 5 seconds after the last
     * subscriber leaves, and the value is an empty list until the first result.
     */
    val timelineUiModelList: StateFlow<List<TimelineUiModel>> = combine(
        timelineDataList,
        userRepository.userProperty.asFlow(),
        specialLandmarkList.asFlow()
    ) { timelines, profile, landmarks ->
        BuildLocationItems(this)(timelines, profile, landmarks)
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    init {
        // Likes update the shown timeline; a chosen stay or a saved special place refetches it;
        // post events from other screens are applied here; each fetched timeline's posts go to the
        // comment list.
        viewModelScope.launch(Dispatchers.IO) { TimelineLikeResultCollector(this@SingleTimelineViewModel)(this) }
        viewModelScope.launch { TimelineStayResultCollector(this@SingleTimelineViewModel)(this) }
        viewModelScope.launch(Dispatchers.IO) { SpecialPlacesResultCollector(this@SingleTimelineViewModel)(this) }
        viewModelScope.launch { PostResultObserver2(this@SingleTimelineViewModel).observe() }
        // The empty collect drives the flow; without a collector the highlight and the _posts
        // update never run.
        viewModelScope.launch { HighlightedPostFlow(timelineDataList, this@SingleTimelineViewModel).collect {} }
    }

    fun getTimeline(timelineId: String) {
        viewModelScope.launch { UpdateTimelineCoroutine(this@SingleTimelineViewModel, timelineId) }
    }

    fun onHeartClick(data: Timeline) {
        timelineHeartManager.updateTimelineLike(data.id, data.isLike())
    }

    fun timelinePost(timelineId: String, content: String) {
        viewModelScope.launch { TimelineNotificationLoader(this@SingleTimelineViewModel, timelineId, content)() }
    }

    fun newPost(postId: String, content: String) {
        // Runs on the IO dispatcher, unlike timelinePost, which stays on viewModelScope's main
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) { PostTimelineAction(this@SingleTimelineViewModel, postId, content)() }
    }

    fun deletePost(pid: String) {
        viewModelScope.launch(Dispatchers.IO) { RemoveCommentFromTimelineCoroutine(this@SingleTimelineViewModel, pid) }
    }
}
