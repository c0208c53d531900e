package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.drasaren.tomodoko.data.user.TimelinePost

class NotificationEventHandler(private val viewModel: SingleTimelineViewModel) {
    fun onBundleEvent(it: Bundle?) {
        if (it == null) return
        val timelineId = it.getString("timelineId")
        // deletePost wins: addPost is only read when deletePost is false. A missing key reads as
        // false.
        val deletePost = it.getBoolean("deletePost")
        if (deletePost) {
            val post = BundleCompat.getParcelable(it, "post", TimelinePost::class.java)
            // A null post or an empty id gives an empty list, so nothing is deleted.
            val listOfRemove = arrayOf(post).mapNotNull {
                it?.id?.takeIf { it.isNotEmpty() }
            }
            // mapNotNull never returns null, so only the empty case can trigger this return.
            if (listOfRemove.isNullOrEmpty() || timelineId.isNullOrEmpty()) return
            listOfRemove.forEach { viewModel.deletePost(timelineId, it) }
        } else {
            val addPost = it.getBoolean("addPost")
            if (addPost) {
                val post = BundleCompat.getParcelable(it, "post", TimelinePost::class.java)
                if (post == null || timelineId.isNullOrEmpty()) return
                viewModel.newPost(timelineId, post)
            }
        }
    }
}
