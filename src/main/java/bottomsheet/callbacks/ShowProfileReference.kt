/*
 * Adapts a CheckedLandmarkBottomSheet into an AgentProfile function: each invocation forwards the
 * profile to showProfilePage, and every kind value reaches that same call.
 */
package bottomsheet.callbacks

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.home.bottomsheet.CheckedLandmarkBottomSheet

class ShowProfileReference(private val receiver: CheckedLandmarkBottomSheet, val kind: Int) :
    ((AgentProfile) -> Unit) {
    override fun invoke(profile: AgentProfile) {
        when (kind) {
            0 -> receiver.showProfilePage(profile)
            else -> receiver.showProfilePage(profile)
        }
    }
}
