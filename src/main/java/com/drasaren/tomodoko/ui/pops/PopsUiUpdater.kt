/*
 * Applies one observed value to the Pops screen, reading the untyped value by a fixed kind: kind 0
 * expects a nullable rewarded progress, any other kind a nullable Int count. Each kind must be
 * paired with the matching value type, since the casts throw otherwise.
 */
package com.drasaren.tomodoko.ui.pops

import androidx.core.view.isVisible
import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress
import com.drasaren.tomodoko.databinding.FragmentPopsBinding

class PopsUiUpdater(
    private val binding: FragmentPopsBinding,
    private val fragment: PopsFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val popsRewardedProgress = value as PopsRewardedProgress?
                binding.rewardedVideoLayout.isVisible = popsRewardedProgress != null
                if (popsRewardedProgress != null) {
                    binding.moreVideoTextView.text = fragment.getString(
                        2132018545,
                        popsRewardedProgress.needed_rewards_to_get_next_pops.toString()
                    )
                }
            }
            else -> {
                val popsCount = value as Int?
                if (popsCount != null) {
                    // For a count of 3 the title becomes "3 " followed by the string resource.
                    binding.titleTextView.text = popsCount.toString() + ' ' + fragment.getString(2132018840)
                    binding.largePopsCount.setContent(popsCount)
                    // The explanation appears only at zero Pops; a null count leaves all three
                    // views unchanged.
                    binding.whatIsPopsTextView.isVisible = (popsCount == 0)
                }
            }
        }
    }
}
