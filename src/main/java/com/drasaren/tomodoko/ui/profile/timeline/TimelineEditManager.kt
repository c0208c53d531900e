/*
 * Process-wide singleton that holds the selected timeline id and two replay-one shared flows for
 * stay and special-place edit results. Its constructor launches two collectors on a background
 * scope, each given this manager, so they start when getInstance first builds the instance.
 */
package com.drasaren.tomodoko.ui.profile.timeline

import android.content.Context

import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.data.user.UserStaysResult
import app.timeline.jobs.SpecialPlacesResultCollector
import app.timeline.jobs.TimelineStayResultCollector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * TimelineEdit Manager，負責處理timeline編輯等功能
 */
class TimelineEditManager private constructor(val applicationContext: Context) {
    var selectedTimelineId: String? = null
    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other; the Default
     * dispatcher keeps them off the main thread.
     */
    private val externalScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    val userRepository by lazy { UserRepository.getInstance(applicationContext) }
    // Flow上傳timelineStay結果
    val _timelineStayResult = MutableSharedFlow<UserStaysResult?>(replay = 1)
    /**
     * With replay = 1, a subscriber that arrives late still gets the most recent result, including
     * a null.
     */
    val timelineStayResult: SharedFlow<UserStaysResult?> = _timelineStayResult
    // 監聽選取的timelineId
    val selectedTimelineIdListener: (String?) -> Unit = { timelineId: String? -> selectedTimelineId = timelineId }
    // Flow上傳SpecialPlaces結果
    val _specialPlacesResult = MutableSharedFlow<SetSpecialPlacesResponse?>(replay = 1)
    val specialPlacesResult: SharedFlow<SetSpecialPlacesResponse?> = _specialPlacesResult

    init {
        // Timeline Stay 編輯結果監聽
        externalScope.launch { TimelineStayResultCollector(this@TimelineEditManager).collect() }
        // Special Places 編輯結果監聽
        externalScope.launch { SpecialPlacesResultCollector(this@TimelineEditManager).collect() }
    }

    companion object {
        @Volatile
        private var INSTANCE: TimelineEditManager? = null

        @JvmStatic
        fun getInstance(applicationContext: Context): TimelineEditManager {
            // The volatile read skips the lock once an instance exists; the second check inside
            // the lock stops two threads that both saw null from each building a manager.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TimelineEditManager(applicationContext).also { INSTANCE = it }
            }
        }
    }
}
