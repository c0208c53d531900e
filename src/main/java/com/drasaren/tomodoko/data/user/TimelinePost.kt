/*
 * Models a parcelable timeline post with its author, likers and like count, plus a mutable
 * highlight flag.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TimelinePost(
    val id: String,
    val content: String,
    val created_at: Long,
    val liked_by: List<ShortProfile>,
    val likes: Int,
    val user_profile: ShortProfile,
    private var _showHighlightBackground: Boolean = false
) : Parcelable {
    val showHighlightBackground: Boolean
        get() = _showHighlightBackground

    /**
     * Changes this instance in place; because the flag is a constructor property, it also changes
     * equals, hashCode and the parceled state.
     */
    fun updateHighlightBackground(showHighlightBackground: Boolean) {
        _showHighlightBackground = showHighlightBackground
    }
}
