/*
 * Routes untyped callback data into a TimelinePostViewModel, with the integer mode fixed at
 * construction. Modes 0 and other values emit inside viewModelScope coroutines, so delivery is
 * asynchronous. Mode 1 updates the edit data synchronously through setEditData.
 */
package com.drasaren.tomodoko.ui.profile.timeline.post

import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import kotlinx.coroutines.launch

// 0: emits new edit data, 1: replaces the timeline of the current edit data, otherwise: emits the post message
class TimelinePostActions(private val viewModel: TimelinePostViewModel, private val invoke: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (invoke) {
            0 -> {
                viewModel.viewModelScope.launch {
                    viewModel._timelineEditData.emit(data as TimelineEditData?)
                }
            }
            1 -> {
                // Nothing happens when there is no current edit data. A null or non-Timeline
                // argument throws at the cast.
                viewModel.timelineEditData?.let {
                    val newEditData = it.copy(data as Timeline)
                    viewModel.setEditData(newEditData)
                }
            }
            else -> viewModel.viewModelScope.launch {
                viewModel._postMessage.emit(data as String?)
            }
        }
    }
}
