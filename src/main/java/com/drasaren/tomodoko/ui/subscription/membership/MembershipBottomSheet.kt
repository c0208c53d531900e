/*
 * Bottom sheet that scales a marker preview to the screen width and lists membership rows, with
 * benefit rows followed by badge-selector rows. onCreateView inflates the binding and stores it in
 * mBinding before bindState, so the binding getter works, then returns the root. User property,
 * membership, loading and error LiveData are observed with the view lifecycle. Benefit items and
 * selector options reach their adapters through coroutines in the fragment's lifecycleScope. Taps
 * in both adapters go to a MembershipSelectionHandler.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import android.widget.Toast
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.drasaren.tomodoko.databinding.BottomSheetMembershipBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.subscription.membership.adapter.BadgeSelectorAdapter
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MembershipBottomSheet : BaseBottomSheetDialog() {
    /**
     * The factory comes from invoking a provider built on this fragment, and the view model is
     * scoped to this fragment.
     */
    val viewModel: MembershipViewModel by viewModels { MembershipViewModelFactoryProvider(this)() }

    /**
     * Usable only after onCreateView has assigned mBinding; reading it while mBinding is null
     * fails the non-null assertion.
     */
    private val binding: BottomSheetMembershipBinding
        get() = mBinding!! as BottomSheetMembershipBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetMembershipBinding.inflate(inflater, container, false)

        // Add top padding to the panel
        binding.topPanel.run { setTopPadding(this) }

        // Set close button
        binding.btnClose.setOnSingleClickListener {
            dismissAllowingStateLoss()
        }

        // Must run before bindState below, which reads the binding through the getter that depends
        // on mBinding.
        mBinding = binding

        // Scale the marker preview to fit the screen width
        binding.markerPreviewLayout.let { cardLayout ->
            try {
                val metrics = cardLayout.resources.displayMetrics
                val screenWidth = metrics.widthPixels
                val density = metrics.density
                val padding = requireContext().convertDpToPx(36F)

                // Padding is subtracted from the pixel width before dividing by density; e.g. 1080
                // px wide, density 3, padding 108 px gives (1080 - 108) / 3 = 324 dp.
                val availableWidthDp = (screenWidth - padding) / density

                // Only scale when there is width available
                if (availableWidthDp > 0) {
                    // scale = available width / reference card width
                    val scale = availableWidthDp / MARKER_PREVIEW_WIDTH_REF_IN_DP

                    // Continuing the example, 324 / 300 gives a scale of 1.08 on both axes,
                    // keeping the aspect ratio.
                    cardLayout.scaleX = scale
                    cardLayout.scaleY = scale
                }
            } catch (e: Exception) {
                logToCrashlytics("cannot auto scale for share card")
                recordExceptionToCrashlytics(e)
            }
        }

        bindState(this.binding)

        return binding.root
    }

    private fun bindState(binding: BottomSheetMembershipBinding) {
        bindMarker(binding)
        bindMembership(binding)
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            MembershipSelectionHandler(this)(it)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            // The event value is a string resource id, resolved with getString before being shown.
            Toast.makeText(binding.root.context, getString(it), Toast.LENGTH_SHORT).show()
        }
    }

    private fun bindMembership(binding: BottomSheetMembershipBinding) {
        // A tapped tier or badge opens the paywall for an unowned premium, else becomes the badge shown.
        val benefitAdapter = MembershipBenefitAdapter(MembershipSelectionHandler(this))
        val badgeSelectorAdapter = BadgeSelectorAdapter(MembershipSelectionHandler(this))
        // Benefit rows come first, and badge-selector rows follow below them in the same list.
        val adapters = ConcatAdapter(benefitAdapter, badgeSelectorAdapter)

        binding.mainRecyclerView.apply {
            this.adapter = adapters
            // Without an item animator, list updates redraw rows without change animations.
            itemAnimator = null
        }

        bindDisplayMembership(binding, badgeSelectorAdapter)

        // Runs in the fragment's lifecycleScope rather than the view's, so collection lasts until
        // the fragment itself is destroyed.
        lifecycleScope.launch {
            MembershipBenefitCollector(this@MembershipBottomSheet, benefitAdapter).collect()
        }

        viewModel.membership.observe(viewLifecycleOwner) {
            // A new binder is built for each membership emission; bindMarker passes user
            // properties to the same binder type.
            MembershipSheetBinder(binding)(it)
        }
    }

    private fun bindMarker(binding: BottomSheetMembershipBinding) {
        viewModel.userProperty.observe(viewLifecycleOwner) {
            MembershipSheetBinder(binding)(it)
        }
    }

    private fun bindDisplayMembership(binding: BottomSheetMembershipBinding, badgeSelectorAdapter: BadgeSelectorAdapter) {
        lifecycleScope.launch {
            ObserveSelectorOptionsAction(this@MembershipBottomSheet, badgeSelectorAdapter)()
        }
    }

    companion object {
        /**
         * Reference width in dp the preview is scaled against; available width divided by this
         * value gives the scale.
         */
        private const val MARKER_PREVIEW_WIDTH_REF_IN_DP = 300
        private const val TAG = "MembershipBottomSheet"
    }
}
