/*
 * Shows a bottom sheet where the user works toward a new pop by pressing a claim button that
 * triggers an interstitial, then switches to a result view when a reward event arrives.
 * onCreateView inflates the layout and picks the title and never-remind visibility from the
 * "navigate_from" argument. It then fetches the activity-scoped AdViewModel, attaches observers
 * and click handlers, and asks PopsViewModel to refresh. PopsViewModel's LiveData drives the
 * subtitle, the loading state and the reward result. Outcomes reach other fragments as fragment
 * results: "siblingBottomSheetDismiss" on a reward event and "childBottomSheetDismiss" on every
 * dismissal.
 */
package com.drasaren.tomodoko.ui.pops.rewardedvideo

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress
import com.drasaren.tomodoko.databinding.BottomSheetPopsRewardedAdBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.pops.PopsViewModel
import com.drasaren.tomodoko.ui.pops.info.PopsInfoFragment
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Result key sent on every dismissal, always with the value true.
 */
const val KEY_UPDATE_REWARDED_BUTTON = "updateRewardedButton"
/**
 * Result key that carries whether the reward event found the next pop ready to claim.
 */
const val KEY_UPDATE_POPS_COMPOSITION = "updatePopsComposition"

class PopsRewardedAdBottomSheet : BaseNoncollapsibleBottomSheet() {

    /**
     * Taken from the activity's ViewModelProvider in onCreateView, so it is shared beyond this
     * sheet; reading it before then throws.
     */
    lateinit var adViewModel: AdViewModel

    /**
     * Scoped to this fragment; the factory hands over a PopsViewModel built from the application.
     */
    private val viewModel: PopsViewModel by viewModels {
        BaseViewModelFactory(
            PopsViewModel(requireActivity().application)
        )
    }

    /**
     * Throws if read before onCreateView stores mBinding, which onDismiss relies on.
     */
    private val binding
        get() = mBinding!! as BottomSheetPopsRewardedAdBinding

    private val navigateFrom
        get() = arguments?.getString("navigate_from")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = BottomSheetPopsRewardedAdBinding.inflate(inflater, container, false)
        // Starts checked; only unchecking it changes anything, in onDismiss.
        binding.checkBox.isChecked = true
        // isInvisible hides the row but keeps its space, so the layout does not shift for the
        // score and ranking origins.
        binding.neverRemindLayout.isInvisible =
            navigateFrom == "PopsScoreFragment" || navigateFrom == "PopsRankingPageFragment"
        binding.titleTextView.text = when (navigateFrom) {
            "PopsScoreFragment" -> getString(R.string.pops_got_new_pop_pops_score_page_label)
            "PopsRankingPageFragment" -> getString(R.string.pops_got_new_pop_popular_pops_page_label)
            else -> getString(R.string.pops_got_new_pop_map_pops_page_label)
        }
        binding.btnClose.setOnSingleClickListener {
            dismiss()
        }
        // Assigned before the observers and onDismiss use the binding property.
        mBinding = binding
        adViewModel = ViewModelProvider(requireActivity()).get(AdViewModel::class.java)
        bindAdProgress(binding)
        bindButtons(binding)

        // Called after the observers are attached so the refreshed values reach them.
        viewModel.updatePopsInfo()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // An unchecked box stores the never-show-reward-on-map setting through PopsUtils before
        // the result is sent.
        if (!binding.checkBox.isChecked) {
            PopsUtils.setNeverShowRewardOnMap(requireContext())
        }

        setFragmentResult(
            "childBottomSheetDismiss",
            bundleOf(KEY_UPDATE_REWARDED_BUTTON to true)
        )
    }

    private fun bindAdProgress(binding: BottomSheetPopsRewardedAdBinding) {

        viewModel.popsRewardedProgress.observe(viewLifecycleOwner) {
            it?.let {
                binding.subTitleTextView.text =
                    getString(
                        R.string.pops_claim_rewarded_progress_label,
                        it.needed_rewards_to_get_next_pops.toString()
                    )
            }
        }

        // The spinner and claim button swap places, and the never-remind row stays hidden for the
        // score and ranking origins even after loading ends.
        viewModel.isUiLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.localLoadingPanel.isVisible = isLoading
            binding.btnClaim.isVisible = !isLoading
            binding.neverRemindLayout.isInvisible = isLoading ||
                navigateFrom == "PopsScoreFragment" || navigateFrom == "PopsRankingPageFragment"
        }

        viewModel.onRewardedEvent.observe(viewLifecycleOwner) { progress: PopsRewardedProgress? ->
            val readyToClaim = (progress?.available_rewards_to_get_next_pops == 0)
            if (readyToClaim) {
                binding.titleTextView.text = binding.root.context.getString(R.string.pops_got_new_pop)
                binding.chestImageView.setImageResource(R.drawable.pops_chest_close)
            } else {
                binding.titleTextView.text =
                    binding.root.context.getString(R.string.pops_almost_got_a_new_pop)
                binding.chestImageView.setImageResource(R.drawable.pops_chest_open)
            }
            binding.subTitleTextView.isInvisible = readyToClaim
            binding.neverRemindLayout.isInvisible = true
            binding.btnClaim.isGone = true
            binding.btnCheckMyPops.isVisible = true
            binding.onRewardedAnimation.isVisible = true
            binding.onRewardedAnimation.playAnimation()
            // Reports the readiness so the listener can decide whether to refresh the pops
            // composition.
            setFragmentResult(
                "siblingBottomSheetDismiss",
                bundleOf(
                    KEY_UPDATE_POPS_COMPOSITION to readyToClaim
                )
            )
        }
    }

    private fun bindButtons(binding: BottomSheetPopsRewardedAdBinding) {
        binding.btnInfo.paint.flags = binding.btnInfo.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        binding.btnInfo.setOnSingleClickListener {
            PopsInfoFragment().popup(
                childFragmentManager, Bundle().apply {
                    putInt("scrollToPosition", 3)
                }
            )
        }

        binding.btnClaim.setOnSingleClickListener {
            // Claim only asks the shared AdViewModel for an interstitial; the reward arrives later
            // through onRewardedEvent.
            adViewModel.showInterstitial()
        }

        binding.btnCheckMyPops.setOnSingleClickListener {
            // Opened from the score page, the sheet just closes; from elsewhere it opens
            // PopsFragment on the parent manager.
            if (navigateFrom == "PopsScoreFragment") dismiss()
            else PopsFragment().popup(parentFragmentManager)
        }
    }
}
