/*
 * Holds one timeline's comments and sends new ones: timelinePost calls the repository, success
 * passes the returned id and content to newPost, and failures go to timelinePostError.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TimelineCommentViewModel(
    application: Application,
    val timeline: Timeline?,
) :
    BaseAndroidViewModel(application) {
    companion object {
        private const val TAG = "TimelineCommentViewModel"
    }

    /**
     * Replay of 1 keeps the last error, so a collector that subscribes late still sees it.
     */
    val _timelinePostError = MutableSharedFlow<Boolean>(1)
    val timelinePostError: Flow<Boolean> = _timelinePostError
    /**
     * Seeded from the timeline's posts, or empty when the timeline or its posts are null.
     */
    val _posts = MutableStateFlow(timeline?.posts ?: listOf())

    val posts: StateFlow<List<TimelinePost>> = _posts
    /**
     * Starts null; collectors skip the null.
     */
    val _postResult = MutableStateFlow<TimelinePost?>(null)
    val postResult: StateFlow<TimelinePost?> = _postResult
    val friendList: LiveData<Map<Int, AgentProfile>?> = userRepository.friendList

    fun newPost(postId: String?, content: String?) {
        viewModelScope.launch(Dispatchers.IO) { AddLocalPostCoroutine(this@TimelineCommentViewModel, content, postId) }
    }

    fun deletePost(pid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // update retries on contention, so concurrent changes survive; an unknown pid changes
            // nothing.
            _posts.update { current -> current.filter { it.id != pid } }
        }
    }

    fun timelinePost(tid: String, content: String) {
        viewModelScope.launch {
            // The error callback emits from its own coroutine; a null body pid still reaches
            // newPost.
            requestFow(false, { userRepository.timelinePost(tid, content) }, { _, _ ->
                viewModelScope.launch { _timelinePostError.emit(true) }
            }).collect { newPost(it.body()?.pid, content) }
        }
    }
}
