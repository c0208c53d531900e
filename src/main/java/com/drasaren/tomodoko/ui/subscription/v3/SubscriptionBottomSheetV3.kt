/*
 * Presents subscription products in a bottom sheet and starts a purchase for the chosen offer.
 * onCreateView gets the activity-scoped BillingViewModel, inflates the binding, wires the product
 * list and observers, then stores the binding in mBinding. onViewCreated adds a slide callback
 * that moves the bottom panel by changing its bottom margin as the sheet drags. Product and
 * selection data come from the fragment-scoped SubscriptionViewModelV3. The selection enables the
 * subscribe button, and an "autoSelect" argument clicks it once. Any subscribe result closes the
 * sheet, and dismissal posts the "subscription_page" fragment result.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV3Binding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date

class SubscriptionBottomSheetV3 : BaseBottomSheetDialog() {
    val viewModel: SubscriptionViewModelV3 by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    /**
     * Reads mBinding, which onCreateView assigns only after setup, so this getter is usable from
     * then on.
     */
    private val binding get() = mBinding as BottomSheetSubscriptionV3Binding
    lateinit var billingViewModel: BillingViewModel
    override val backgroundEnabled: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Activity scope gives this sheet the same BillingViewModel instance as the rest of the
        // activity; it must be set before bindProducts, which uses it.
        billingViewModel = ViewModelProvider(requireActivity())[BillingViewModel::class.java]
        val binding = BottomSheetSubscriptionV3Binding.inflate(inflater, container, false)
        // Gets the fresh binding as a parameter because mBinding is not assigned yet at this
        // point.
        bindProducts(binding)
        billingViewModel.isShowLoading.observe(this.viewLifecycleOwner) { LoadingAndBenefitLambda(binding, 1)(it) }
        mBinding = binding
        // The emitted value is ignored, so every subscribe result closes the sheet.
        billingViewModel.subscribeResultEvent.observe(this.viewLifecycleOwner) {
            dismiss()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // behavior can be null, and in that case the panel margin is never adjusted.
        bindBehavior(binding, behavior)
    }

    private fun bindBehavior(binding: BottomSheetSubscriptionV3Binding, behavior: BottomSheetBehavior<FrameLayout>?) {
        behavior?.apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Gap between the sheet's full height and its collapsed peek height. For
                    // example, height 1200 and peek 800 give 400.
                    val maxMargin = bottomSheet.height - this@apply.peekHeight
                    // Zero or negative offsets mean collapsed or sliding down to hide, so the
                    // panel keeps the full margin.
                    if (slideOffset <= 0) {
                        binding.bottomPanel.apply {
                            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                                it.bottomMargin = maxMargin
                            }
                        }
                    } else {
                        // Shrinks the margin in step with the drag. With maxMargin 400 and offset
                        // 0.25 the margin is 400 - 100 = 300, and at 1.0, when fully expanded, it
                        // is 0.
                        val currentMargin = maxMargin - (maxMargin * slideOffset).toInt()
                        binding.bottomPanel.apply {
                            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                                it.bottomMargin = currentMargin
                            }
                        }
                    }
                }
            })
            // Posted so it runs after layout, when root height and peekHeight are measured, giving
            // the collapsed margin before any slide happens.
            binding.bottomPanel.post {
                setBottomMargin(binding.bottomPanel, this@SubscriptionBottomSheetV3, this@apply)
            }
        }
    }

    /**
     * Handles the product list, offer selection and subscribing.
     */
    private fun bindProducts(binding: BottomSheetSubscriptionV3Binding) {
        // 1. Initialize Adapter with Interactions
        val adapter = ProductListAdapter(
            // Selection logic delegated to ViewModel
            SheetActionLambda(this, 0),

            // Benefit details open in the membership benefit dialog
            onViewBenefits = LoadingAndBenefitLambda(binding, 0)
        )

        // 2. Setup RecyclerView
       binding.recyclerView.apply {
           this.adapter = adapter
           // With no item animator, rows resubmitted with new data change in place without
           // animation.
           itemAnimator = null
       }

        // 3. Observe data
        lifecycleScope.launch {
            viewModel.products.collect { products ->
                adapter.submitList(products)
            }
        }

        lifecycleScope.launch {
            // A second collector of the same StateFlow; every empty emission triggers a query,
            // including the initial empty list.
            viewModel.products.collect { products ->
                // Reload the products while none are available
                if (products.isEmpty()) billingViewModel.billingClientLifecycle.querySubProducts()
            }
        }

        lifecycleScope.launch {
            viewModel.selectedOffer.collect {
                // The button state follows the selection, so clearing the selection disables it
                // again.
                binding.btnSubscribe.isEnabled = it != null

                if (it != null) {
                    // Missing arguments or a missing key both count as false.
                    val isAutoSelect = arguments?.getBoolean("autoSelect", false) ?: false

                    if (isAutoSelect) {
                        // Make sure it auto select exactly once.
                        arguments?.remove("autoSelect")
                        // Runs the listener set on btnSubscribe, as if the user had tapped it.
                        binding.btnSubscribe.callOnClick()
                        // Ends handling of this emission only; collection of later selections goes
                        // on.
                        return@collect
                    }
                }
            }
        }

        lifecycleScope.launch { OfferDeadlineCollector(this@SubscriptionBottomSheetV3, binding).collect() }

        // Does nothing when no offer is selected.
        binding.btnSubscribe.setOnSingleClickListener(SubscribeClickAction(this, binding))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // An empty bundle under this key tells any listener that the sheet closed, whether or not
        // a purchase happened.
        setFragmentResult("subscription_page", bundleOf())
    }


    /**
     * Null when the sheet was opened without arguments or without this key.
     */
    val targetProduct: String?
        get() = arguments?.getString("targetProduct")

    companion object {
        // Same gap as maxMargin in onSlide, but measured from the binding root instead of the
        // sheet view.
        private fun setBottomMargin(panelView: View, sheetViewV3: SubscriptionBottomSheetV3, behavior: BottomSheetBehavior<FrameLayout>) {
            panelView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = sheetViewV3.binding.root.height - behavior.peekHeight
            }
        }
    }
}
