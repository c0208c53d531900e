/*
 * A single observer whose kind chooses how a value updates the pops screen: 0 shows the
 * rewarded-progress dialog, 1 binds a profile into the bottom sheet, and any other kind shows or
 * hides the referrer button.
 */
package com.drasaren.tomodoko.ui.pops

import android.view.View
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress
import com.drasaren.tomodoko.databinding.FragmentPopsBinding
import com.drasaren.tomodoko.utility.DialogUtils

class PopsBindingObserver(
    private val kind: Int,
    private val binding: FragmentPopsBinding,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val progress = value as PopsRewardedProgress?
                val needMorePops = progress?.available_rewards_to_get_next_pops == 0
                DialogUtils.showPopsOnRewardedDialog(
                    binding.root.context,
                    needMorePops,
                    progress?.needed_rewards_to_get_next_pops
                )
            }

            1 -> {
                val profile = value as AgentProfile?
                if (profile != null) {
                    binding.popsPagerBottomSheet.bindProfile(profile)
                }
            }

            else -> {
                val success = value as Boolean
                binding.btnProposePopsReferrer.visibility = if (success) View.VISIBLE else View.GONE
            }
        }
    }
}
