/*
 * Pushes one nullable AgentSharedData value into the view model's friendAgentSharedData flow each
 * time emit is called.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel

class AgentSharedDataEmitter(val viewModel: TimelineBaseViewModel, val data: AgentSharedData?) {
    suspend fun emit() {
        viewModel.friendAgentSharedData.emit(data)
    }
}
