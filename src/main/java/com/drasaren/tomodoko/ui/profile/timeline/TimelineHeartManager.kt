package com.drasaren.tomodoko.ui.profile.timeline

import android.content.Context

import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.utility.SharedPrefUtils
import app.timeline.jobs.TimelineLikeQueueProcessor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import java.util.LinkedList
import java.util.Queue

/**
 * TimelineHeart Manager，負責處理timeline表達心情
 */
class TimelineHeartManager private constructor(val applicationContext: Context) {
    private val externalScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    val userRepository by lazy { UserRepository.getInstance(applicationContext) }

    // Flow傳送like結果
    val _likeResult = MutableSharedFlow<String>(replay = 1)
    val likeResult: Flow<String> = _likeResult
    val timelineLikeQueue: Queue<Pair<String?, Boolean>> = LinkedList()
    var timelineLikeJob: Job? = null

    companion object {
        @Volatile
        private var INSTANCE: TimelineHeartManager? = null

        @JvmStatic
        fun getInstance(applicationContext: Context): TimelineHeartManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TimelineHeartManager(applicationContext).also { INSTANCE = it }
            }
        }
    }

    /**
     * Timeline 檔案內心情表達 UI 立即切換方法
     * @param timelineList 當前 Timeline 檔案列表
     * @param timelineId 當前編輯對象
     * @return 更新後的 Timeline 檔案列表
     */
    fun getNewTimelineList(timelineList: List<Timeline>?, timelineId: String?): List<Timeline>? {
        // Null means "no change": missing id, empty list, item not found, no current profile, or
        // liked_by out of step with isLike. Callers should keep their current list.
        if (timelineId == null || timelineList.isNullOrEmpty()) return null
        val newList = timelineList.toMutableList()
        val theTimeline = newList.firstOrNull { it.id == timelineId } ?: return null
        val theTimelineIndex = newList.indexOf(theTimeline)
        val theTimelineHeartList = (theTimeline.liked_by ?: emptyList()).toMutableList()
        var theTimelineHeartNum = theTimeline.likes ?: 0
        // Toggle: when not liked, add the current user and raise the count (likes 3 becomes 4);
        // otherwise remove them and lower it.
        if (!theTimeline.isLike()) {
            val currentUserProfile =
                (userRepository.userProperty.value as AgentProfile?)?.toShortProfile() ?: return null
            // If the user is already in liked_by, adding again would duplicate them, so give up.
            if (theTimelineHeartList.firstOrNull { it.id == SharedPrefUtils.getUID() } != null) return null
            theTimelineHeartList.add(currentUserProfile)
            theTimelineHeartNum += 1
        } else {
            // If liked but the user is absent from liked_by, there is nothing to remove, so give
            // up.
            theTimelineHeartList.firstOrNull { it.id == SharedPrefUtils.getUID() } ?: return null
            theTimelineHeartList.removeIf { it.id == SharedPrefUtils.getUID() }
            // The count never goes below 0.
            if (theTimelineHeartNum > 0) theTimelineHeartNum -= 1
        }
        // 更新表情數值
        val newTimeline =
            theTimeline.copy(
                likes = theTimelineHeartNum,
                liked_by = theTimelineHeartList
            )
        if (theTimelineIndex != -1 && theTimelineIndex in newList.indices) {
            newList[theTimelineIndex] = newTimeline
            return newList
        }
        return null
    }

    /**
     * 上傳 like 資料的方法
     */
    fun updateTimelineLike(timelineId: String?, isLike: Boolean) {
        // Calls queue in order, and only one job drains the queue, so uploads run one at a time in
        // call order. The job clears itself once the queue is empty, and the next call starts a
        // new one. The queue's lock covers the job field too, so a like added while the job ends
        // still gets a job.
        synchronized(timelineLikeQueue) {
            timelineLikeQueue.add(Pair(timelineId, isLike))
            if (timelineLikeJob != null) return
            timelineLikeJob = externalScope.launch(Dispatchers.IO) { TimelineLikeQueueProcessor(this@TimelineHeartManager).process() }
        }
    }
}
