/*
 * Binds the get-premium button to each emitted UnlockOption. NONE hides it; any other option shows
 * it and may set its click action and label. The match is on ordinal: 1, 2 and 3 map to
 * UnlockClickAction indexes 0, 1 and 2, with the VIP, free-trial and upgrade-plan labels.
 * Reordering the enum's constants therefore changes which action each option gets.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentViewHistoryBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class UnlockOptionBinder(
    private val binding: FragmentViewHistoryBinding,
    private val fragment: ViewHistoryFragment,
) : suspend (ViewHistoryViewModel.UnlockOption) -> Unit {

    override suspend fun invoke(option: ViewHistoryViewModel.UnlockOption) {
        // NONE returns early, so the listener and text from the last shown option stay on the
        // hidden button.
        if (option == ViewHistoryViewModel.UnlockOption.NONE) {
            binding.btnGetPremium.visibility = View.GONE
            return
        }

        binding.btnGetPremium.visibility = View.VISIBLE
        // An ordinal outside 1 to 3 that is not NONE leaves the button visible with whatever
        // listener and text it had before.
        when (option.ordinal) {
            1 -> {
                binding.btnGetPremium.setOnSingleClickListener(
                    UnlockClickAction(
                        fragment,
                        binding,
                        0
                    )
                )
                binding.btnGetPremium.text = fragment.getString(R.string.get_vip)
            }

            2 -> {
                binding.btnGetPremium.setOnSingleClickListener(
                    UnlockClickAction(
                        fragment,
                        binding,
                        1
                    )
                )
                binding.btnGetPremium.text = fragment.getString(R.string.unlock_free_trial)
            }

            3 -> {
                binding.btnGetPremium.setOnSingleClickListener(
                    UnlockClickAction(
                        fragment,
                        binding,
                        2
                    )
                )
                binding.btnGetPremium.text = fragment.getString(R.string.upgrade_plan)
            }

            else -> {}
        }
    }
}
