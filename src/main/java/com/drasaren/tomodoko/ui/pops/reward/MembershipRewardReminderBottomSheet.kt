/*
 * Shows two informational lines about a membership reward and an agree button. Agreeing reports
 * back to the fragment manager that showed this sheet and then closes it. The result is a Bundle
 * with KEY_COLLECT_REWARD set to true under "childBottomSheetDismiss", which
 * CollectPopsLeaderboardRewardBottomSheet listens for. Dismissing any other way posts no result,
 * so no reward is collected.
 */
package com.drasaren.tomodoko.ui.pops.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetMembershipRewardReminderBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.ListedInfoAdapter
import com.drasaren.tomodoko.utility.setOnSingleClickListener

const val KEY_COLLECT_REWARD = "collectReward"

class MembershipRewardReminderBottomSheet : BaseNoncollapsibleBottomSheet() {
    private val binding get() = mBinding!! as BottomSheetMembershipRewardReminderBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding =
            BottomSheetMembershipRewardReminderBinding.inflate(inflater, container, false)
        binding.btnAgree.setOnSingleClickListener {
            agreeAndCollect()
        }
        val infoAdapter = ListedInfoAdapter()
        infoAdapter.submitList(
            listOf(
                getString(R.string.popsmatch_membership_reward_reminder_1_info_list_1),
                getString(R.string.popsmatch_membership_reward_reminder_1_info_list_2)
            )
        )
        binding.recyclerView.also {
            it.adapter = infoAdapter
            it.itemAnimator = null
        }
        return binding.root
    }

    fun agreeAndCollect() {
        // The result is set before dismissing and goes to parentFragmentManager. When shown from
        // the collect sheet, that manager is the collect sheet's childFragmentManager, where its
        // listener waits.
        setFragmentResult("childBottomSheetDismiss", bundleOf(Pair(KEY_COLLECT_REWARD, true)))
        dismiss()
    }

}
