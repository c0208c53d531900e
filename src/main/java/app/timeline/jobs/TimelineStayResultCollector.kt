/*
 * Relays each non-null stay response from the repository to the edit manager's flow, then emits
 * null to reset it.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditManager
import kotlinx.coroutines.flow.collectLatest

class TimelineStayResultCollector(
    private val manager: TimelineEditManager
) {
    suspend fun collect() {
        // collectLatest cancels an unfinished relay when a newer response arrives.
        manager.userRepository.timelineStayResult.collectLatest { response ->
            if (response == null) {
                return@collectLatest
            }
            manager._timelineStayResult.emit(response)
            manager._timelineStayResult.emit(null)
        }
    }
}
