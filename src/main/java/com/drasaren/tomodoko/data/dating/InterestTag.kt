/*
 * Holds an interest id with fallback text, and resolves the label to show for it.
 */
package com.drasaren.tomodoko.data.dating

import android.content.Context
import androidx.annotation.Keep
import com.drasaren.tomodoko.ui.dating.profile.editing.interest.InterestUtils

@Keep
data class InterestTag(
    val interest_id: String,
    val display_string: String
) {
    /**
     * Uses the string resource mapped to interest_id when the map has one, and otherwise returns
     * display_string unchanged.
     */
    fun getDisplayingString(context: Context): String {
        return InterestUtils.interestStringResourceMap[interest_id]?.let { context.getString(it) } ?: display_string
    }
}
