/*
 * Collects post results from the timeline post manager and applies each one to the bottom sheet's
 * timeline view model, deleting or adding a post under the bundle's timeline id.
 */
package com.drasaren.tomodoko.ui.profile

import androidx.core.os.BundleCompat
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.ui.profile.timeline.TimelinePostManager
import kotlinx.coroutines.flow.collectLatest

// 監聽發文結果
suspend fun observePostResults(postManager: TimelinePostManager, bottomSheet: ProfileBottomSheet) {
    // collectLatest cancels handling of a bundle when a newer one arrives; a null bundle is
    // skipped.
    postManager.postResult.collectLatest { bundle ->
        if (bundle == null) return@collectLatest
        val placeId = bundle.getString("timelineId")
        val isDelete = bundle.getBoolean("deletePost")
        // Delete is checked first, so a bundle flagged for both delete and add only deletes.
        if (isDelete) {
            val postId =
                BundleCompat.getParcelable(bundle, "post", TimelinePost::class.java)?.id
            if (postId.isNullOrEmpty()) return@collectLatest
            if (placeId.isNullOrEmpty()) return@collectLatest
            bottomSheet.timelineViewModel.deletePost(placeId, postId)
        } else if (bundle.getBoolean("addPost")) {
            val post =
                BundleCompat.getParcelable(bundle, "post", TimelinePost::class.java) ?: return@collectLatest
            if (placeId.isNullOrEmpty()) return@collectLatest
            bottomSheet.timelineViewModel.newPost(placeId, post)
        }
    }
}
