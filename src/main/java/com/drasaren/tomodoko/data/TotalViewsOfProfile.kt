/*
 * Carries one non-null view count whose property name, total_views, is kept from renaming by
 * @Keep.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

@Keep
data class TotalViewsOfProfile(
    val total_views: Int
)
