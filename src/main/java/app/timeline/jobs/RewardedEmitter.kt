/*
 * Emits true into the view model's isRewarded flow each time emit is called.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel

class RewardedEmitter(val viewModel: TimelineBaseViewModel) {
    suspend fun emit() {
        viewModel.isRewarded.emit(true)
    }
}
