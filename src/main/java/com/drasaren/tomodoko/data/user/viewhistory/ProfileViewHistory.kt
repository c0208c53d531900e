/*
 * Holds an Int total_views and a list of ViewHistoryInfo entries; @Keep keeps the snake_case
 * names.
 */
package com.drasaren.tomodoko.data.user.viewhistory

import androidx.annotation.Keep

@Keep
data class ProfileViewHistory(
    val total_views: Int,
    val viewers_with_count: List<ViewHistoryInfo>
)
