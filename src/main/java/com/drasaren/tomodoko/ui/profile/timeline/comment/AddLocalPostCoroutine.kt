package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.data.user.TimelinePost
import kotlinx.coroutines.flow.update

suspend fun AddLocalPostCoroutine(
    model: TimelineCommentViewModel,
    type: String?,
    _id: String?
) {
    // Nothing is added while the profile isn't loaded or when the type is null or empty.
    val profile = model.userRepository.userProperty.value?.toShortProfile() ?: return
    if (type.isNullOrEmpty()) {
        return
    }
    val newPost = TimelinePost(
        id = _id.orEmpty(),
        content = type,
        created_at = System.currentTimeMillis(),
        liked_by = listOf(),
        likes = 0,
        user_profile = profile
    )

    // update UI immediately
    // The new post is appended last, with no likes, and its _id may be null.
    model._posts.update { it + newPost }
    model._postResult.emit(newPost)
}
