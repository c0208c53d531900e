/*
 * Deletes a post's comment on the server and reports the outcome through the view model's state
 * flows: a failure emits ERROR, each collected result emits SUCCESS, and the load state returns to
 * NONE once the flow finishes.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.TimelinePost
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

suspend fun CommentEditPostLoader(
    model: TimelineCommentEditViewModel,
    post: TimelinePost
) {
    model
        .requestFow(
            true,
            request = suspend {
                // Any type other than "timeline" sends the delete to the location-tag endpoint
                // instead.
                when (post.type) {
                    "timeline" -> model.userServiceRepo.deleteCommentFromTimeline(post._id)
                    else -> model.userServiceRepo.deleteCommentFromLocationTag(post._id)
                }
            },
            onRequestFailure = { errorCode, message ->
                Log.d("TimelineResultCollector", "fail to edit post comment with code $errorCode, $message")
                model.viewModelScope.launch {
                    model._apiResult.emit(BaseApi.ApiState.ERROR)
                }
            }
        )
        .onCompletion {
            model.viewModelScope.launch {
                model._loadApiResult.emit(BaseApi.ApiState.NONE)
            }
        }
       .collect {
            model._apiResult.emit(BaseApi.ApiState.SUCCESS)
       }
}
