/*
 * Builds two FlowCollector objects that copy a chosen place into the timeline being edited on the
 * given view model. Each one reads the current value of _timelineEditDataFlow. It emits a copy
 * with the location's place fields replaced only when a non-null result arrives, the location's id
 * matches the timeline selected in timelineEditManager, and isSelf is true. One collector takes a
 * stay search result, the other a saved special place.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.data.user.UserStaysResult
import kotlinx.coroutines.flow.FlowCollector

fun TimelineLocationTagViewModel.TimelinePlaceCollector(targetViewModel: TimelineLocationTagViewModel) =
    object : FlowCollector<UserStaysResult?> {
        override suspend fun emit(value: UserStaysResult?) {
            // When nothing is being edited, or the location has no id, the incoming value is
            // dropped, not kept for later.
            val timelineEdit = targetViewModel._timelineEditDataFlow.value ?: return
            val timelineId = timelineEdit.location.id ?: return

            // isSelf == true also rejects a null isSelf. A result for an empty id, or for a
            // timeline other than the selected one, is ignored.
            if (value != null && timelineId.isNotEmpty() && timelineId == targetViewModel.timelineEditManager.selectedTimelineId && targetViewModel.isSelf == true) {
                // Address and icon are cleared. The name is taken from the place's
                // gis_place_detail and is null if the place or that detail is missing.
                val updatedLocation = timelineEdit.location.copy(
                    place_name = value.place?.gis_place_detail?.name,
                    place_address = null,
                    place_icon = null,
                    place_id = value.place_id
                )
                val updatedTimeline = timelineEdit.copy(location = updatedLocation)
                // Only the location changes; the other fields of the edit data are kept by copy.
                targetViewModel._timelineEditDataFlow.emit(updatedTimeline)
            }
        }
    }

/**
 * Same checks as TimelinePlaceCollector, but the value is a special place saved by the user.
 */
internal fun TimelineLocationTagViewModel.SpecialPlaceCollector(targetViewModel: TimelineLocationTagViewModel) =
    object : FlowCollector<SetSpecialPlacesResponse?> {
        override suspend fun emit(value: SetSpecialPlacesResponse?) {
            val timelineEdit = targetViewModel._timelineEditDataFlow.value ?: return
            val timelineId = timelineEdit.location.id ?: return

            if (value != null && timelineId.isNotEmpty() && timelineId == targetViewModel.timelineEditManager.selectedTimelineId && targetViewModel.isSelf == true) {
                // A special place supplies its own name and icon; the address is still cleared.
                val updatedLocation = timelineEdit.location.copy(
                    place_name = value.name,
                    place_address = null,
                    place_icon = value.icon,
                    place_id = value.place_id
                )
                val updatedTimeline = timelineEdit.copy(location = updatedLocation)
                targetViewModel._timelineEditDataFlow.emit(updatedTimeline)
            }
        }
    }
