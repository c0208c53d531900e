/*
 * Shows the newer subscription sheet: a non-swipeable pager of V2 product-detail pages, fed by the
 * sheet's subscription view model. Each emitted product list replaces the pages and jumps to the
 * target product named in the arguments. A coroutine then follows the selected product. A success
 * event from the view model dismisses the sheet, and any dismissal posts an empty
 * subscription_page result.
 */
package com.drasaren.tomodoko.ui.subscription

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV2Binding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SubscriptionBottomSheetV2 : BaseNoncollapsibleBottomSheet() {

    val subViewModel: SubscriptionViewModel by viewModels { ViewModelFactoryProvider(this)() }

    /**
     * Throws if read before onCreateView assigns mBinding.
     */
    private val binding get() = mBinding!! as BottomSheetSubscriptionV2Binding

    val targetProduct get() = arguments?.getString(KEY_TARGET_PRODUCT)

    private fun bindState(binding: BottomSheetSubscriptionV2Binding) {
        // Bind to UI Control
        bindTabs(binding)
        // Every success event closes the sheet directly; this sheet keeps no subscribed flag.
        subViewModel.subscribeSuccessEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation must come before bindState, since the binding getter throws while mBinding is
        // null.
        mBinding = BottomSheetSubscriptionV2Binding.inflate(inflater, container, false)
        bindState(binding)
        return binding.root
    }

    private fun bindTabs(binding: BottomSheetSubscriptionV2Binding) {
        // Bind tabs
        val plusPremiumPageAdapter =
            ProductPageCollectionAdapter(childFragmentManager, lifecycle, true)

        // Bind view pager
        with(binding.viewPager) {
            adapter = plusPremiumPageAdapter
            // Swiping is off, so pages change only through calls such as the setCurrentItem below.
            isUserInputEnabled = false

            // Fix nest scroll behavior
            (getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false
        }

        lifecycleScope.launch {
            // Pages are replaced before the jump, so the pager's count already includes the
            // target. A missing targetProduct, or one absent from the list, gives -1, which
            // ViewPager2 clamps to the first page.
            subViewModel.products.collectLatest { products ->
                val targetIdx = products.indexOfFirst { it == targetProduct }

                with(binding.viewPager) {
                    plusPremiumPageAdapter.updateProductPage(
                        products,
                        triggerEvent = arguments?.getString(KEY_NAVIGATE_FROM)
                    )
                    // Passing false jumps to the page without the scroll animation.
                    setCurrentItem(targetIdx, false)
                }
            }
        }

        // The selected product picks the page and tints its tab.
        lifecycleScope.launch { SelectedProductObserver(this@SubscriptionBottomSheetV2, binding)() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only the empty result is posted here; no purchase outcome goes with it.
        setFragmentResult(KEY_SUBSCRIPTION_PAGE, bundleOf())
    }

    companion object {
        private const val TAG = "SubscriptionBottomSheetV2"
    }
}
