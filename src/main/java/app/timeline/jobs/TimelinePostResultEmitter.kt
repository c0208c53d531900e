/*
 * Forwards the bundle given at construction into the post manager's result flow when emit runs.
 */
package app.timeline.jobs

import android.os.Bundle
import com.drasaren.tomodoko.ui.profile.timeline.TimelinePostManager

class TimelinePostResultEmitter(
    private val manager: TimelinePostManager,
    private val bundle: Bundle
) {
    suspend fun emit() {
        manager._postResult.emit(bundle)
    }
}
