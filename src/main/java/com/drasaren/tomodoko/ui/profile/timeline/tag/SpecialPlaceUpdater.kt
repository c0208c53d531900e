/*
 * Refreshes the current timeline edit data whenever a new landmark list arrives: it reads the
 * latest edit value, finds the nearby special place for its location and emits an updated copy
 * back into the same flow.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData

/**
 * 處理新的 special landmark 清單：清單為 null 或目前沒有 [TimelineEditData] 時直接返回；
 * 否則以目前 location 的 [Timeline.getNearSpecialData] 取得 [UserLocationsResult] 與 [Timeline]
 * （`nearSpecialData.second ?: receivedData.location`），產出新的 [TimelineEditData] 發射到
 * `_timelineEditDataFlow`。
 */
internal class SpecialPlaceUpdater(private val viewModel: TimelineLocationTagViewModel) {
    suspend operator fun invoke(specialLandmarkListValue: List<com.drasaren.tomodoko.data.user.UserLocationsResult>?) {
        specialLandmarkListValue?.let {
            // The value is read when the update runs, so with no edit data yet the landmark list
            // is dropped rather than kept for later.
            val receivedData = viewModel._timelineEditDataFlow.value ?: return
            // The flag is true only when a target profile exists and isSelf() returns true; a null
            // profile counts as not self.
            val nearSpecialData = receivedData.location.getNearSpecialData(
                viewModel.appContext,
                receivedData.location,
                receivedData.targetProfile?.isSelf() == true,
                specialLandmarkListValue
            )
            // Location keeps its old value when second is null, while selfSpecialPlace always
            // takes first as returned.
            viewModel._timelineEditDataFlow.emit(
                receivedData.copy(
                    location = nearSpecialData.second ?: receivedData.location,
                    selfSpecialPlace = nearSpecialData.first
                )
            )
        }
    }
}
