/*
 * Shows one page of a pops leaderboard, picking its texts, week selector and data calls from the
 * "rankingInterval" argument. onCreateView fetches the activity-wide ad view model and then builds
 * the view, wiring the adapter's callbacks, several lifecycle-scoped collectors and a
 * fragment-result listener to the per-interval view model. The adapter's callbacks come back into
 * this fragment's internal methods, which forward to the view models or open sheets. onResume
 * reloads the leaderboard each time, and onDestroyView clears any pending handler work.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentPopsRankingPageBinding
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.PopsRankingAdapter
import com.drasaren.tomodoko.ui.pops.rewardedvideo.PopsRewardedAdBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.observeOnce
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlinx.coroutines.launch

class PopsRankingPageFragment : Fragment() {
    companion object {
        const val TAG = "PopsRankingPageFragment"
    }

    // The view model is created per ranking interval
    internal val viewModel: PopsRankingPageViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))
    /**
     * Activity-scoped, so other fragments in the same activity share it; it is only assigned in
     * onCreateView, so reading it earlier throws.
     */
    lateinit var adViewModel: AdViewModel
    /**
     * Created lazily on the main looper and given to the adapter as its task handler; its queue is
     * emptied in onDestroyView.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private fun initView(binding: FragmentPopsRankingPageBinding) {
        binding.apply {
            // Only two values have their own text; "LAST_WEEK" and any unrecognised value get the
            // last-week description.
            descriptionTextView.setText(
                when (interval) {
                    "ACCUMULATED" -> R.string.fragment_pops_ranking_page_fragment_default_interval_desc
                    "WEEKLY" -> R.string.fragment_pops_ranking_page_fragment_weekly_interval_desc
                    else -> R.string.fragment_pops_ranking_page_fragment_last_week_interval_desc
                }
            )

            // Result sent through the parent's fragment manager under this key; it reloads only
            // when "updatePopsComposition" is present and true, and the listener is dropped with
            // the view lifecycle.
            parentFragmentManager.setFragmentResultListener(
                "siblingBottomSheetDismiss",
                viewLifecycleOwner
            ) { _, result ->
                if (result.containsKey("updatePopsComposition") && result.getBoolean("updatePopsComposition"))
                    viewModel.updateLeaderboard()
            }
            // The selector is hidden outright for the other intervals rather than left at its
            // layout state.
            if (interval == "LAST_WEEK") bindWeekSelector(binding)
            else weekSelector.isVisible = false
            // The prize overview is requested only for the weekly interval.
            if (interval == "WEEKLY") viewModel.getPrizeOverview()
            viewModel.isShowLoading.observe(viewLifecycleOwner) { binding.localLoadingPanel.isVisible = it }
            bindList(binding)
        }
    }

    private fun bindWeekSelector(binding: FragmentPopsRankingPageBinding) {
        binding.weekSelector.run {
            isVisible = true
            setOnWeekSelectEvent(RankingEventHandler(viewModel, RankingEventHandler.KIND_LEADERBOARD))
        }
        // The emitter runs first and the observer after it, in order within one coroutine that is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ExpiredLeaderboardEmitter(viewModel).emit()
            ExpiredLeaderboardObserver(binding, this@PopsRankingPageFragment).observe()
        }
    }

    private fun bindList(binding: FragmentPopsRankingPageBinding) {
        // The numbers passed with this fragment to each action object are kept as they stand; the
        // reward-collect callback also receives the binding.
        val adapter = PopsRankingAdapter(
            onClaimRewarded = RankingPageNoArgAction(this, 0),
            onRefreshRank = RankingPageNoArgAction(this, 1),
            onCheckedFriendsOnly = RankingPageArgAction(this, 0),
            onUserClicked = RankingPageArgAction(this, 1),
            onCheckRewardClicked = RankingPageNoArgAction(this, 2),
            onBackToLeaderboard = PopsRankingPageClickAction(this, 2),
            onShowRewardOverview = RankingPageNoArgAction(this, 3),
            onNavigateToCurrentWeek = PopsRankingPageClickAction(this, 3),
            onCollectReward = CollectRewardLambda(this, binding),
            taskHandler = handler
        )
        binding.recyclerView.run {
            this.adapter = adapter

            // Removing the animator turns off change animations when rows are rebound.
            itemAnimator = null
        }
        // Each collector gets its own coroutine so none waits for another to finish.
        viewLifecycleOwner.lifecycleScope.launch { collectLeaderboard(this@PopsRankingPageFragment, adapter) }
        viewLifecycleOwner.lifecycleScope.launch { collectRewardedVideoLoaded(this@PopsRankingPageFragment, binding) }
        viewLifecycleOwner.lifecycleScope.launch { collectSelfRank(this@PopsRankingPageFragment, binding) }
        // Only code 200 counts as success; any other code shows the failure toast.
        viewModel.collectRewardResult.observe(viewLifecycleOwner) { code ->
            Toast.makeText(
                requireContext(),
                if (code == 200) R.string.collect_reward_success else R.string.collect_reward_fail,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Missing arguments or a missing key fall back to "ACCUMULATED".
     */
    internal val interval get() = arguments?.getString("rankingInterval") ?: "ACCUMULATED"

    internal fun refreshRanking() {
        viewModel.refresh()
    }

    internal fun onViewProfile(profile: ShortProfile) {
        // Clicking your own entry does nothing.
        if (profile.id == SharedPrefUtils.UID) return
        showProfileBottomSheet(parentFragmentManager, profile, true)
    }

    internal fun onCheckedFriendsOnly(isChecked: Boolean) {
        RankingEventHandler(viewModel, RankingEventHandler.KIND_FRIENDS_ONLY)(isChecked)
    }

    internal fun claimRewarded() {
        // context?.logEvent skips logging when the fragment is detached, but requireContext in the
        // else branch would throw in that case.
        if (adViewModel.isPopsRewardedVideoReady()) {
            context?.logEvent("bff_pops_leaderboard_0pops_click_rv")
            // refreshRanking is passed as a reference to run after the video.
            adViewModel.showPopsRewardedVideo(::refreshRanking)
        } else
            DialogUtils.showNoAdForPopsDialog(requireContext())
    }

    internal fun onCheckRewardList() {
        viewModel.showRewardList(true)
    }

    internal fun showRewardOverview() {
        // Handles a single emission of the overview, then stops observing.
        viewModel.rewardOverview.observeOnce(viewLifecycleOwner, LeaderboardResultHandler(1, this))
    }

    internal fun showRewardedAdBottomSheet() {
        PopsRewardedAdBottomSheet().popup(
            parentFragmentManager,
            bundleOf("navigate_from" to "PopsRankingPageFragment")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        return FragmentPopsRankingPageBinding.inflate(inflater, container, false).also { binding ->
            initView(binding)
        }.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from a sheet or an ad.
        viewModel.updateLeaderboard()
    }

    override fun onDestroyView() {
        // Drops queued handler tasks before the view goes away so they do not touch a destroyed
        // binding.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
