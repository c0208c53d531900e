/*
 * Runs one profile action: action type 0 shows the profile bottom sheet, and any other value
 * unblocks the profile's user.
 */
package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.user.AgentProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileActionLambda(
    private val fragment: HomeFragment,
    private val profile: AgentProfile,
    private val actionType: Int
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> {
                // Launched on the IO dispatcher in the fragment's lifecycle scope, so the work is
                // cancelled when that lifecycle ends.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    ProfileBottomSheetShower(profile, fragment).show()
                }
            }
            else -> fragment.viewModel.unblockUser(profile)
        }
    }
}
