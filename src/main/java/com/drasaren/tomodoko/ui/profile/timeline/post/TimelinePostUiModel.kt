/*
 * Row types for the post screen list: optional location edit data, an optional message and a list
 * of picture strings.
 */
package com.drasaren.tomodoko.ui.profile.timeline.post

import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData

sealed class TimelinePostUiModel {
    data class Location(val timelineEditData: TimelineEditData?) : TimelinePostUiModel()
    data class Message(val message: String?) : TimelinePostUiModel()
    data class Picture(val pictureList: List<String>) : TimelinePostUiModel()
}
