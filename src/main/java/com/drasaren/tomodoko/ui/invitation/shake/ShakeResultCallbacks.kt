/*
 * Function objects for the shake result screen: one forwards a callback to the fragment's
 * sendInvitation, the other builds a fresh ViewHistoryAnimationManager over the fragment's root
 * view, lifecycle scope and shake image on every call.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import androidx.lifecycle.lifecycleScope

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.profile.viewhistory.sfx.ViewHistoryAnimationManager

class ShakeResultCallbacks(
    private val fragment: ShakeResultFragment
) : () -> Unit {

    override fun invoke() {
        fragment.sendInvitation()
    }
}

class ShakeAnimationManagerProvider(
    private val fragment: ShakeResultFragment
) : () -> ViewHistoryAnimationManager {

    override fun invoke(): ViewHistoryAnimationManager {
        return ViewHistoryAnimationManager(fragment.binding.root, fragment.lifecycleScope, R.drawable.img_view_history_shake)
    }
}
