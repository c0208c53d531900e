/*
 * Relays each non-null special-places result from the repository to the edit manager's flow,
 * following it with null to reset it.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditManager
import kotlinx.coroutines.flow.collectLatest

class SpecialPlacesResultCollector(
    private val manager: TimelineEditManager
) {
    suspend fun collect() {
        manager.userRepository.specialPlacesResult.collectLatest { result ->
            if (result == null) {
                return@collectLatest
            }
            manager._specialPlacesResult.emit(result)
            manager._specialPlacesResult.emit(null)
        }
    }
}
