/*
 * Wraps onMoreClicked in a TimelinePost lambda to pass around as a callback.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.data.user.TimelinePost

internal fun TimelineCommentBottomSheet.MoreClickedReference() = { post: TimelinePost -> this.onMoreClicked(post) }
