/*
 * Shows the reward button when given true and sets it to GONE when given false, so it takes no
 * layout space; invoking it delegates to update.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentPopsScoreBinding

@Suppress("UNUSED", "unused")
class PopsRewardButtonVisibility(private val binding: FragmentPopsScoreBinding) : suspend (Boolean) -> Unit {
    override suspend fun invoke(loaded: Boolean) { update(loaded) }
    fun update(loaded: Boolean) {
        binding.btnPopsReward.visibility = if (loaded) View.VISIBLE else View.GONE
    }
}
