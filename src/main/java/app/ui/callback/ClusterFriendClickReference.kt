/*
 * Forwards a tapped agent to the cluster sheet's friend-click handler as a reusable function
 * object.
 */
package app.ui.callback

import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.home.bottomsheet.cluster.ClusterBottomSheet

class ClusterFriendClickReference(private val receiver: ClusterBottomSheet) : (Agent) -> Unit {
    override fun invoke(agent: Agent) {
        receiver.onFriendClick(agent)
    }
}
