/*
 * Shows a bottom sheet where the user picks a booster from a list, sees that booster's filter page
 * and applies the filters. onCreateView inflates the binding, starts the state, list and pager
 * collectors, then asks the view model for product details. onViewCreated later attaches a slide
 * callback that keeps the apply button in view. The list handlers and the view model's streams
 * drive both the adapter and the pager. Results leave through fragment results: the apply button
 * asks the parent to refresh, and child sheets can ask this sheet to close.
 */
package com.drasaren.tomodoko.ui.dating.booster

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetBoosterBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BoosterBottomSheet : BaseBottomSheetDialog() {

    val viewModel: BoosterViewModel by viewModels(factoryProducer = BoosterViewModelFactoryProvider(this))

    /**
     * Throws a NullPointerException whenever mBinding is null, so it is only usable once
     * onCreateView has assigned it.
     */
    private val binding
        get() = mBinding!! as BottomSheetBoosterBinding

    /**
     * Does nothing when the base class has no behavior to offer.
     */
    private fun BottomSheetBoosterBinding.bindBottomSheetBehavior(behavior: BottomSheetBehavior<FrameLayout>?) {
        behavior?.let { b ->

            val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Position our filter button based on the slide offset
                    val margin = bottomSheet.height - b.peekHeight
                    // At or below collapsed, including negative offsets while hiding, the button
                    // sits 36 dp above the peek line.
                    if (slideOffset <= 0) {
                        btnApplyFilter.apply {
                            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomMargin = margin + root.context.convertDpToPx(36f)
                            }
                        }
                    } else {
                        btnApplyFilter.apply {
                            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                                // Continuing the example at offset 0.5, the margin is 500 + 36 dp
                                // − 250, so the button rises with the sheet and ends 36 dp from
                                // the bottom at offset 1.
                                bottomMargin = margin + root.context.convertDpToPx(36f) -
                                        (slideOffset * margin).toInt()
                            }
                        }
                    }
                }
            }
            b.addBottomSheetCallback(callback)
            // Set the initial filter button margin once the sheet is laid out
            btnApplyFilter.post {
                btnApplyFilter.apply {
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = (binding.root.height - b.peekHeight) +
                                context.convertDpToPx(36f)
                    }
                }
            }
        }
    }

    private fun BottomSheetBoosterBinding.bindList() {

        // Buying opens the purchase sheet and selects the booster; the price opens the purchase
        // sheet; a tap selects it.
        val boosterAdapter = BoosterAdapter(
            BoosterSelectHandler(this@BoosterBottomSheet, 0),
            BoosterSelectHandler(this@BoosterBottomSheet, 1),
            BoosterSelectHandler(this@BoosterBottomSheet, 2),
        )

        boosterSelectorRecyclerView.apply {
            adapter = boosterAdapter
            // Disables item animations, so list updates show no change animation.
            itemAnimator = null
        }

        // Collection runs only while the view is STARTED, and collectLatest cancels a pending
        // submission when a newer list arrives.
        lifecycleScope.launch {
            viewModel.boosterList.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.STARTED
            ).collectLatest(boosterAdapter::submitList)
        }
        bindPager()

    }

    private fun BottomSheetBoosterBinding.bindPager() {
        val adapter = BoosterPageCollectionAdapter(childFragmentManager, lifecycle)
        viewPager.apply {
            this.adapter = adapter
            // Pages change only from code, through the collector below.
            isUserInputEnabled = false
            (getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false
        }
        // Each booster has one filter page; the pager follows the selected booster.
        lifecycleScope.launch { BoosterPageCollector(this@BoosterBottomSheet, adapter, this@bindPager).collect() }
    }

    private fun BottomSheetBoosterBinding.bindState() {
        // Both collectors run in the fragment's lifecycleScope, not the view's.
        lifecycleScope.launch { BffCoinsCollector(this@BoosterBottomSheet, this@bindState).collect() }
        lifecycleScope.launch { ApplyFilterObserver(this@BoosterBottomSheet, this@bindState).observe() }

        // The filters are already stored; the map reloads the dating users with them.
        btnApplyFilter.setOnSingleClickListener {
            // The literal equals KEY_REFRESH_DATING_AGENTS; the parent gets it under the
            // "childBottomSheetDismiss" request key.
            setFragmentResult("childBottomSheetDismiss", bundleOf("refreshDatingAgents" to true))
            dismiss()
        }

        bindList()

        // Sheets opened from childFragmentManager can close this sheet by sending
        // "dismissParentBottomSheet".
        childFragmentManager.setFragmentResultListener(
            "dismissParentBottomSheet",
            viewLifecycleOwner
        ) { _, _ ->
            this@BoosterBottomSheet.dismiss()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This local shadows the binding property; bindState receives it as receiver, so it works
        // before mBinding is set.
        val binding = BottomSheetBoosterBinding.inflate(inflater, container, false)
            .apply {
                setTopPadding(topPanel)
                bindState()
            }
            .also {
                mBinding = it
            }

        viewModel.queryBoosterProductDetails()

        // Reads the property, which is now backed by the mBinding assigned above.
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView so the base class's behavior is available.
        binding.bindBottomSheetBehavior(behavior)
    }

    companion object {
        private const val TAG = "BoosterBottomSheet"

        /**
         * Returns an empty string for any type other than the two heart extensions. With the flag
         * true, the free description and a newline come before the activation text.
         */
        fun Context.getFreeHeartExtensionPromotionMessage(type: BoosterType, shouldShowPromotionMessage: Boolean = true): String {
            return if (shouldShowPromotionMessage) {
                when (type) {
                    // The two string arguments are passed as-is to the format resource.
                    BoosterType.HEART_EXTENSION -> this.getString(R.string.booster_gain_heart_free_description) + "\n" + this.getString(
                        R.string.booster_gain_heart_activate_card_desc,
                        "20",
                        "2"
                    )
                    BoosterType.HEART_EXTENSION_LARGE -> this.getString(R.string.booster_gain_heart_free_description) + "\n" + this.getString(
                        R.string.booster_gain_heart_activate_card_desc,
                        "50",
                        "5"
                    )
                    else -> ""
                }
            } else {
                when (type) {
                    BoosterType.HEART_EXTENSION -> this.getString(R.string.booster_gain_heart_activate_card_desc, "20", "2")
                    BoosterType.HEART_EXTENSION_LARGE -> this.getString(R.string.booster_gain_heart_activate_card_desc, "50", "5")
                    else -> ""
                }
            }

        }
    }

}
