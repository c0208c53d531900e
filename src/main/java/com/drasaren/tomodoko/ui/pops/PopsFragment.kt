/*
 * Shows the pops overlay: a count, a list, rewarded-ad progress and a pager bottom sheet, each
 * driven by observers on a fragment-scoped PopsViewModel. onCreateView gets the activity-scoped
 * AdViewModel, inflates the layout into mBinding, then calls bindState, which wires the count,
 * buttons and auth observers and then runs bindList, bindAds and bindBottomSheet in that order.
 * Because the binding getter force-unwraps mBinding, every bind step must run after mBinding is
 * assigned. setBotPadding installs an insets listener that pads the root and the bottom sheet, and
 * dismissing the fragment posts a result for the parent.
 */
package com.drasaren.tomodoko.ui.pops

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.databinding.FragmentPopsBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.DatingModifyCallback
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.ui.pops.bottomsheet.PopsPageCollectionAdapter
import com.drasaren.tomodoko.ui.pops.info.PopsInfoFragment
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class PopsFragment : BaseOverlayFragment() {
    companion object {
        private const val TAG = "PopsFragment"

        // Pads the root above the keyboard, or above the navigation bar while the keyboard is hidden.
        @JvmStatic
        private fun applyBotPadding(
            fragment: PopsFragment,
            view: View,
            windowInsets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val navigationBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

            // With the keyboard open (ime bottom 800, nav bar 48) the padding is 800; with it
            // closed it is 48. The bottom sheet is also padded, but only in the keyboard-closed
            // branch.
            val bottomInset =
                if (imeInsets.bottom != 0) {
                    imeInsets.bottom
                } else {
                    (fragment.mBinding as? FragmentPopsBinding)?.popsPagerBottomSheet?.setBotPadding(navigationBarsInsets.bottom)
                    navigationBarsInsets.bottom
                }

            fragment.mBinding?.root?.let { root ->
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottomInset)
            }

            // Returning CONSUMED stops these insets from being dispatched further down the view
            // hierarchy.
            return WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * The factory provider is invoked lazily on first access to build the factory for this
     * fragment's scope.
     */
    val viewModel: PopsViewModel by viewModels { PopsViewModelFactoryProvider(this)() }
    /**
     * Assigned at the start of onCreateView; reading it before then throws.
     */
    lateinit var adViewModel: AdViewModel

    private fun FragmentPopsBinding.bindAds() {
        lifecycleScope.launch { PopsRewardedVideoCollector(this@bindAds, this@PopsFragment).collect() }
        viewModel.popsRewardedProgress.observe(viewLifecycleOwner, FunctionObserver(23, PopsUiUpdater(this, this@PopsFragment, 0)))
        viewModel.onRewardedEvent.observe(
            viewLifecycleOwner,
            FunctionObserver(23, PopsBindingObserver(0, this))
        )
    }

    private fun FragmentPopsBinding.bindBottomSheet() {
        popsPagerBottomSheet.apply {
            adapter = PopsPageCollectionAdapter(
                childFragmentManager,
                this@PopsFragment.lifecycle
            )
            setup()
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // The background fades with the sheet: an offset of 1 (expanded) makes it
                    // opaque and 0 (collapsed) makes it transparent.
                    bottomSheetBackground.alpha = slideOffset
                }
            })
            // The sheet is expanded after a delay, and only when the caller set the
            // show-leaderboard argument.
            if (shouldShowLeaderboardByDefault) lifecycleScope.launch { ExpandSheetDelay(this@apply).run() }
            setOnInfoClicked {
                showPopsDetailFragment()
            }
        }

        viewModel.userProperty.observe(
            viewLifecycleOwner,
            FunctionObserver(23, PopsBindingObserver(1, this))
        )

        lifecycleScope.launch { RankingSummaryCollector(this@PopsFragment, this@bindBottomSheet).run() }
    }

    private fun FragmentPopsBinding.bindList() {
        val adapter = PopsAdapter()
        recyclerView.apply {
            this.adapter = adapter
            // Disables item change animations, so list updates redraw without fade effects.
            itemAnimator = null
        }

        viewModel.popsList.observe(
            viewLifecycleOwner,
            FunctionObserver(23, DatingModifyCallback(adapter, 21))
        )
    }

    @SuppressLint("SetTextI18n")
    private fun FragmentPopsBinding.bindState() {
        viewModel.popsCount.observe(viewLifecycleOwner, FunctionObserver(23, PopsUiUpdater(this, this@PopsFragment, 1)))

        // Single-click listeners guard against repeated taps triggering multiple actions.
        btnClose.setOnSingleClickListener { dismiss() }
        btnDetail.setOnSingleClickListener(PopsFragmentAction(this@PopsFragment, 3))
        btnProposePopsReferrer.setOnSingleClickListener(PopsFragmentAction(this@PopsFragment, 4))

        viewModel.canRefer.observe(
            viewLifecycleOwner,
            FunctionObserver(23, PopsBindingObserver(2, this))
        )

        viewModel.authState.observe(
            viewLifecycleOwner,
            FunctionObserver(23, DatingModifyCallback(this@PopsFragment, 22))
        )

        // The bottom sheet is bound last, so the list and ad observers are already registered when
        // it is set up.
        bindList()
        bindAds()
        bindBottomSheet()
    }

    private fun expandPopsPageBottomSheet(binding: FragmentPopsBinding) {
        binding.popsPagerBottomSheet.expand()
    }

    /**
     * Throws if read while mBinding is null, so it is only valid between inflation and view
     * teardown.
     */
    private val binding get() = mBinding!! as FragmentPopsBinding

    private val shouldShowLeaderboardByDefault: Boolean
        get() = arguments?.getBoolean(KEY_SHOW_LEADERBOARD_BY_DEFAULT, false) ?: false

    fun showPopsDetailFragment() {
        PopsInfoFragment().popup(childFragmentManager)
    }

    fun expandBottomSheet() {
        expandPopsPageBottomSheet(binding)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so this instance is shared with the activity and its other
        // fragments.
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        // mBinding is assigned before bindState runs, which is what lets the force-unwrapping
        // binding getter work.
        mBinding = FragmentPopsBinding.inflate(inflater, container, false).apply {
            setTopPadding(topPanel)
            whatIsPopsTextView.apply {
                // Adds underline while keeping the existing paint flags.
                paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
                visibility = View.GONE
                setOnSingleClickListener {
                    showPopsDetailFragment()
                }
            }
            // Logged once per view creation, not on each resume.
            root.context.logEvent("bff_pops")
        }
        binding.bindState()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Tells the parent, through the fragment result API, to refresh its rewarded button after
        // this overlay closes.
        setFragmentResult("childBottomSheetDismiss", bundleOf("updateRewardedButton" to true))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from child popups such as the info fragment.
        PopsUtils.onEnterPopsFragment(requireContext())
    }

    override fun setBotPadding(botView: View) {
        // Setting a listener replaces any listener already on botView, so repeated calls do not
        // stack.
        ViewCompat.setOnApplyWindowInsetsListener(botView) { view, windowInsets ->
            applyBotPadding(this, view, windowInsets)
        }
    }
}
