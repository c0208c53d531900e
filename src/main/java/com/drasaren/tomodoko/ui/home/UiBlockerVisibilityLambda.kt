package com.drasaren.tomodoko.ui.home

import androidx.core.view.isVisible

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

/**
 * Sets the visibility of the UI blocker overlay based on [shouldShow].
 */
internal class UiBlockerVisibilityLambda(
    private val binding: FragmentHomeBinding
) {
    /**
     * Touches a view, so it must be called on the main thread.
     */
    suspend operator fun invoke(shouldShow: Boolean) {
        binding.uiBlocker.isVisible = shouldShow
    }
}
