/*
 * Hides the profile picture loading spinner by setting it to GONE, so it takes no layout space.
 */
package com.drasaren.tomodoko.ui.footprint

import android.view.View
import com.drasaren.tomodoko.databinding.YourWorldBottomSheetBinding

class ProfilePictureProgressHider(private val binding: YourWorldBottomSheetBinding) : () -> Unit {
    override fun invoke() { binding.run { profilePictureLoadingProgress.visibility = View.GONE } }
}
