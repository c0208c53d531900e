/*
 * Forwards each timeline stay result to the fragment's handler and never returns normally.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

internal suspend fun StaySearchFragment.observeTimelineStayResult(): Nothing {
    timelineEditManager.timelineStayResult.collect { result ->
        handleTimelineStayResult(result)
    }
}
