/*
 * Runs one binding action by kind: 0 clicks the friend button programmatically, and every other
 * kind hides the profile picture loading progress.
 */
package com.drasaren.tomodoko.ui.profile

import android.view.View
import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding

class ProfileBindingAction(private val binding: BottomSheetProfileBinding, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> binding.btnFriend.performClick()
            1 -> binding.profilePictureLoadingProgress.visibility = View.GONE
            else -> binding.profilePictureLoadingProgress.visibility = View.GONE
        }
    }
}
