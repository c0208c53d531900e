/*
 * Shows the ad-blocker button when visible is true and sets it to GONE when false, so a hidden
 * button takes no space in the layout.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

internal class AdBlockerVisibilityAction(
    private val binding: FragmentHomeBinding,
    private val visible: Boolean,
) {
    fun execute() {
        binding.btnAdBlocker.visibility = when(visible) {
            true -> {
                View.VISIBLE
            }
            false -> {
                View.GONE
            }
        }
    }
}
