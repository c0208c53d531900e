/*
 * Click callback that passes its post to the comment adapter's onMoreClicked function when
 * invoked.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.TimelinePost

class MoreClickAction(
    private val adapter: TimelineCommentAdapter,
    private val post: TimelinePost,
) : () -> Unit {
    override fun invoke() {
        adapter.onMoreClicked.invoke(post)
    }
}
