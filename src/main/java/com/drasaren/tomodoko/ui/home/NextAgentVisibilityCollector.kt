/*
 * Shows the next-agent button when given true and sets it to GONE when given false, so it takes no
 * layout space.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class NextAgentVisibilityCollector(
    val binding: FragmentHomeBinding,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        binding.btnNextAgent.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
