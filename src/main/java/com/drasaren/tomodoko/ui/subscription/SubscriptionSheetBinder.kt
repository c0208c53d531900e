/*
 * A binding callback whose kind picks the target: kind 0 shows a non-null agent profile in the
 * profile picture, and any other kind sets the loading panel's visibility.
 */
package com.drasaren.tomodoko.ui.subscription

import androidx.core.view.isVisible
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionBinding

class SubscriptionSheetBinder(
    private val kind: Int,
    private val binding: BottomSheetSubscriptionBinding,
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (kind) {
            // The cast throws if the value's type doesn't match the kind.
            0 -> (any as AgentProfile?)?.let { binding.profilePicture.setProfile(it) }
            else -> binding.localLoadingPanel.isVisible = any as Boolean
        }
    }
}
