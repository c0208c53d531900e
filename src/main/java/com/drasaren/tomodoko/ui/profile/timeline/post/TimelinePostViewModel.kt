/*
 * Holds the post screen's state in state flows for edit data, the displayed message and picture
 * strings, and combines them into a list for the adapter. The typed message in _postMessage is
 * kept apart from _displayMessage, so the list's message row changes only when setDisplayMessage
 * copies one into the other. Setters are exposed as lambda properties.
 */
package com.drasaren.tomodoko.ui.profile.timeline.post

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TimelinePostViewModel(application: Application) : BaseAndroidViewModel(application) {
    val timelineEditData get() = _timelineEditData.value
    val _timelineEditData = MutableStateFlow<TimelineEditData?>(null)
    val setEditData = { editData: TimelineEditData -> _timelineEditData.value = editData }
    /**
     * Does nothing while no edit data has been set, because copy is applied through a safe call on
     * null.
     */
    val setLocation = { tl: Timeline -> _timelineEditData.value = _timelineEditData.value?.copy(location = tl) }

    val _postMessage = MutableStateFlow<String?>(null)
    val postMessage: StateFlow<String?> = _postMessage
    val setMessage = { message: String -> _postMessage.value = message }
    val _displayMessage = MutableStateFlow<String?>(null)
    val setDisplayMessage = { _displayMessage.value = _postMessage.value }
    private val _pictureList = MutableStateFlow<List<String>>(emptyList())
    val pictureList: StateFlow<List<String>> = _pictureList

    // Merge all flows into UI model list for adapter
    val postUiFlow = combine(
        _timelineEditData,
        _displayMessage,
        pictureList
    ) { editData, message, pictures ->
        val list = mutableListOf<TimelinePostUiModel>()
        list.add(TimelinePostUiModel.Location(editData))
        list.add(TimelinePostUiModel.Message(message))
        list.add(TimelinePostUiModel.Picture(pictures))
        list
    }.flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun queryMediaFiles() {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }
}
