/*
 * Handles a finished post from the view model. It clears the message field, hides the progress
 * view and hands the new post to the fragment's timelinePostManager inside a Bundle flagged as an
 * addition.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.os.Bundle
import android.view.View
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.databinding.FragmentSingleTimelineBinding

internal class PostResultHandler(
    private val binding: FragmentSingleTimelineBinding, private val fragment: SingleTimelineFragment
) : suspend (TimelinePost?) -> Unit {
    override suspend fun invoke(post: TimelinePost?) {
        // A null result means there is nothing to add, so the input keeps its text and the
        // progress stays as it is.
        if (post == null) return
        binding.messageInputLayout.editText?.setText("")
        binding.loadingProgress.visibility = View.GONE
        // The Bundle keys are string literals, so whatever reads this bundle must use exactly the
        // same spellings.
        fragment.timelinePostManager.onUpdatePost(Bundle().apply {
            putBoolean("addPost", true)
            putString("timelineId", fragment.timelineId)
            putParcelable("post", post)
        })
    }
}
