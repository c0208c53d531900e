/*
 * Singleton callback that sets the stored timeline location tags count to zero.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.utility.SharedPrefUtils

internal object TimelineLocationTagsResetter : () -> Unit {
    override fun invoke() {
        SharedPrefUtils.setTimelineLocationTagsCount(0)
    }
}
