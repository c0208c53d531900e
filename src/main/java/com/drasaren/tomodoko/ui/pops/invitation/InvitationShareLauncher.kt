/*
 * Picks the card-sharing action for the invitation and runs it in a coroutine on the IO
 * dispatcher. The coroutine lives in the fragment's lifecycleScope, so it is cancelled when that
 * lifecycle is destroyed.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentPopsInvitationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class InvitationShareLauncher(
    private val branch: Int,
    private val fragment: PopsInvitationFragment,
    private val binding: FragmentPopsInvitationBinding,
    private val profile: ShortProfile,
    private val text: String,
) {
    operator fun invoke() {
        // Only branch 0 shares to Instagram; every other value, negatives included, falls through
        // to the Twitter action.
        when (branch) {
            0 -> fragment.lifecycleScope.launch(Dispatchers.IO) {
                ShareInstagramCardAction(fragment, binding, profile, text)()
            }
            else -> fragment.lifecycleScope.launch(Dispatchers.IO) {
                ShareTwitterCardAction(fragment, binding, profile, text)()
            }
        }
    }
}
