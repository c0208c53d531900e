package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.utility.presentPaywall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** `() -> Unit` action that opens the paywall and then launches a profile
 *  sheet task on the IO dispatcher; [kind] picks which task runs. */
class ProfileClickAction(
    private val fragment: HomeFragment,
    private val profile: AgentProfile,
    private val isDatingAgent: Boolean,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 runs ShowProfileSheet and every other kind runs ShowProfileSheet2. In both cases
        // the paywall is presented first on the calling thread. The sheet task is then launched on
        // IO in the fragment's lifecycle scope, so it is cancelled along with that scope.
        when (kind) {
            0 -> {
                fragment.presentPaywall("bff_map_click_profile")
                fragment.lifecycleScope.launch(Dispatchers.IO, block = { ShowProfileSheet(fragment, profile, isDatingAgent)() })
            }
            else -> {
                fragment.presentPaywall("bff_map_click_profile")
                fragment.lifecycleScope.launch(Dispatchers.IO) { ShowProfileSheet2(fragment, profile, isDatingAgent).invokeSuspend() }
            }
        }
    }
}
