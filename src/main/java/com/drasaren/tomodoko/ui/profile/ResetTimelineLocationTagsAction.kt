/*
 * Zeroes the stored timeline location tag count when invoked as a () -> Unit.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.utility.SharedPrefUtils

object ResetTimelineLocationTagsAction : () -> Unit {
    override fun invoke() {
        SharedPrefUtils.setTimelineLocationTagsCount(0)
    }
}
