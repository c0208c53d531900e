/*
 * Returns a coroutine block that, for each non-null postResult, clears the input, hides the
 * spinner and reports the post via timelinePostManager.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import android.os.Bundle
import android.view.View
import com.drasaren.tomodoko.databinding.BottomSheetTimelineCommentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal fun TimelineCommentBottomSheet.PostResultCollector(binding: BottomSheetTimelineCommentBinding): suspend CoroutineScope.() -> Unit = {
    viewModel.postResult.collectLatest { post ->
        post ?: return@collectLatest
        binding.messageInputLayout.editText?.setText("")
        binding.loadingProgress.visibility = View.GONE
        val result = Bundle()
        result.putBoolean("addPost", true)
        result.putString("timelineId", timeline?.id)
        result.putParcelable("post", post)
        // The initial null is skipped; the Bundle carries addPost=true, the timeline id (possibly
        // null) and the post under fixed keys.
        timelinePostManager.onUpdatePost.invoke(result)
    }
}
