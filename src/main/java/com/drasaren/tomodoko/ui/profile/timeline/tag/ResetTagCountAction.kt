/*
 * A callback that clears the saved timeline location tag count, but only for an index other than
 * 0, 1 or 2. The shared ACTION_3 instance is therefore the only preset that resets the count.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import com.drasaren.tomodoko.utility.SharedPrefUtils

internal class ResetTagCountAction(private val index: Int) : () -> Unit {
    companion object {
        val ACTION_0 = ResetTagCountAction(0)
        val ACTION_1 = ResetTagCountAction(1)
        val ACTION_2 = ResetTagCountAction(2)
        val ACTION_3 = ResetTagCountAction(3)
    }

    override fun invoke() {
        when (index) {
            0, 1, 2 -> {
            }

            else -> {
                SharedPrefUtils.setTimelineLocationTagsCount(0)
            }
        }
    }
}
