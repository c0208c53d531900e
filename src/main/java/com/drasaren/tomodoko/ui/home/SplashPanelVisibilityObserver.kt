/*
 * The normal splash panel is shown only when the received flag is false, so true hides it.
 */
package com.drasaren.tomodoko.ui.home

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class SplashPanelVisibilityObserver(
    private val binding: FragmentHomeBinding,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isVisible: Boolean) {
        binding.splashPanelNormal.isVisible = !isVisible
    }
}
