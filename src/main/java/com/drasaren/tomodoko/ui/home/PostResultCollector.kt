/*
 * Applies a post result bundle to the fragment's social feed under its timelineId room. With
 * deletePost it removes the parcelled post by id, otherwise addPost inserts it, and a null bundle
 * or missing post changes nothing.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.drasaren.tomodoko.data.user.TimelinePost

class PostResultCollector(private val fragment: HomeFragment) {
    suspend fun emit(arguments: Bundle?) {
        arguments?.let { result ->
            val roomId = result.getString("timelineId")
            // deletePost is checked first, so a bundle with both flags only deletes.
            if (result.getBoolean("deletePost")) {
                val post = BundleCompat.getParcelable(result, "post", TimelinePost::class.java)
                post?.id?.let {
                    // An empty id or missing room ends emit with no feed change.
                    if (it.isEmpty() || roomId.isNullOrEmpty()) return
                    fragment.socialFeedViewModel.deletePost(
                        roomId,
                        it
                    )
                }
            } else if (result.getBoolean("addPost")) {
                val post = BundleCompat.getParcelable(result, "post", TimelinePost::class.java)
                post?.let {
                    // A missing room drops the new post.
                    if (roomId.isNullOrEmpty()) return
                    fragment.socialFeedViewModel.newPost(roomId, it)
                }
            }
        }
    }
}
