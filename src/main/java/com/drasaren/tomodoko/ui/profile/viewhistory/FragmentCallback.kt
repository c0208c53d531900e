/*
 * Dispatches a one-argument callback on the view history fragment by switchingId. With 0 the
 * argument is a viewer profile, which is shown as a dating profile sheet only in dating mode. Any
 * other id treats the argument as a finished value and starts the gift animation.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.viewhistory.sfx.ViewHistoryAnimationManager
import com.drasaren.tomodoko.utility.popup

class FragmentCallback(
    private val switchingId: Int,
    private val fragment: ViewHistoryFragment,
) : (Any?) -> Unit {
    override fun invoke(argument: Any?) {
        when (switchingId) {
            0 -> {
                // The cast throws if the argument is not an AgentProfile, so callers must pass one
                // for id 0.
                val profile = argument as AgentProfile
                if (fragment.isDatingMode()) {
                    val sheet = DatingProfileBottomSheet()
                    val fragmentManager = fragment.childFragmentManager
                    val bundle = Bundle()
                    val shortProfile = profile.toShortProfile()
                    bundle.putParcelable("shortProfile", shortProfile)
                    sheet.popup(fragmentManager, bundle)
                }
            }
            else -> {
                val finishedValue = argument as Int?
                if (finishedValue != null && fragment.animationManager == null) {
                    val binding = fragment.binding
                    val root = binding.root
                    val scope = fragment.lifecycleScope
                    // The icon depends on the finished value: 0 gives ic_gift_random, and any
                    // other value, such as 5, gives ic_gift_cosmic.
                    val icon = if (finishedValue == 0) R.drawable.ic_gift_random else R.drawable.ic_gift_cosmic
                    val animationManager = ViewHistoryAnimationManager(root, scope, icon)
                    animationManager.playAnimation()
                    fragment.animationManager = animationManager
                }
            }
        }
    }
}
