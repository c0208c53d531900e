/*
 * Runs the delete and block requests for the edit sheet. Failures from either request are emitted
 * to apiError. A finished delete emits to deletePostResult, and a block response sets
 * blockUserResult to the uid and the response code. Both shared flows replay their last value, so
 * a collector that subscribes after an emit still receives it.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.block.BlockUserResult
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TimelineCommentEditViewModel(
    application: Application,
    val targetPost: TimelinePost?
) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "TimelineCommentEditViewModel"
    }


    val _apiError = MutableSharedFlow<Boolean>(1)
    val apiError: Flow<Boolean> = _apiError

    val _deletePostResult = MutableSharedFlow<Boolean>(1)
    val deletePostResult: Flow<Boolean> = _deletePostResult

    val _blockUserResult = SingleLiveEvent<BlockUserResult>()
    val blockUserResult: LiveData<BlockUserResult> = _blockUserResult


    fun blockUser(uid: Int) {
        viewModelScope.launch {
            // onCompletion hides the loading indicator whether the request succeeds or fails.
            requestFow(
                showLoading = true,
                request = { userRepository.blockUser(uid) },
                onError = { _, _ -> _apiError.tryEmit(true) }
            ).onCompletion { showLoading(false) }.collect { response ->
                // The friend list is reloaded before the sheet hears the result.
                userRepository.updateFriendList()
                _blockUserResult.value = BlockUserResult(uid, response.code())
            }
        }
    }


    fun deletePost() {
        // Without a target post, nothing is sent and loading is never shown.
        val targetPost = targetPost ?: return
        viewModelScope.launch {
            showLoading(true)
            flow {
                emit(targetPost)
            }.onEach {
                // A failed response counts as an error, like a thrown one.
                if (!userRepository.deleteTimelinePost(targetPost.id).isSuccessful) error("deleteTimelinePost failed")
            }.catch {
                // Loading is turned off on both the error path and the success path.
                showLoading(false)
                _apiError.emit(true)
            }.collect {
                showLoading(false)
                _deletePostResult.emit(true)
            }
        }
    }

    fun isFriend(uid: Int): Boolean {
        val friendList = userRepository.friendList.value
        // Returns false when the friend list is null or has no entry for the uid.
        return friendList?.get(uid) != null
    }
}
