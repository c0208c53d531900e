/*
 * Pairs a profile response looked up by handle or email with an add-friend event string; @Keep
 * keeps it intact under code shrinking.
 */
package com.drasaren.tomodoko.ui.invitation

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse

@Keep
data class ProfileToPreviewData(
    val response: GetProfileByHandleOrEmailResponse,
    val addFriendEvent: String,
)
