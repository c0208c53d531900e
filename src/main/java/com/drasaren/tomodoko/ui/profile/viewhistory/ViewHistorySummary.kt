/*
 * Holds the opt-in flag and a count that may be null.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import androidx.annotation.Keep

@Keep
data class ViewHistorySummary(
    val isOptIn: Boolean,
    val count: Int?
) {
}
