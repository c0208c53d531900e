/*
 * Shows or hides the previous-agent button from one Boolean; false sets the view GONE, so it gives
 * up its layout space.
 */
package com.drasaren.tomodoko.ui.home

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

suspend fun btnPreviousAgentVisibility(visible: Boolean, binding: FragmentHomeBinding) {
    binding.btnPreviousAgent.isVisible = visible
}
