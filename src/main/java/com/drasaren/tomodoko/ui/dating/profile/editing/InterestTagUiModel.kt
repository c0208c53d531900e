/*
 * Holds a parcelable interest tag with its selection state. Its display text comes from a string
 * resource looked up by id, and search queries are matched against both the fallback text and the
 * resolved text.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import android.content.Context
import android.os.Parcelable
import com.drasaren.tomodoko.ui.dating.profile.editing.interest.InterestUtils
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
data class InterestTagUiModel(val id: String, val defaultStrRes: String, val isSelected: Boolean) :
    Parcelable {
    fun getDisplayingString(context: Context): String {
        // An id missing from the map falls back to defaultStrRes.
        return InterestUtils.interestStringResourceMap[id]?.let {
            context.getString(it)
        } ?: defaultStrRes
    }

    /**
     * Case-insensitive substring test in the root locale; an empty query matches every tag.
     */
    fun isRelated(context: Context, query: String): Boolean {
        return defaultStrRes.lowercase(Locale.ROOT)
            .contains(query.lowercase(Locale.ROOT)) || getDisplayingString(context).lowercase(
            Locale.ROOT
        )
            .contains(query.lowercase(Locale.ROOT))
    }
}
