/*
 * Bottom sheet where the user buys coins: it shows the current balance, a first-purchase bonus
 * state and a list of coin products, and it starts a purchase when a product is tapped.
 * onCreateView takes the activity-scoped BillingViewModel, inflates and stores the binding, asks
 * the fragment's view model to load product details and the balance, and then attaches every
 * observer. Purchase outcomes come back through both view models' LiveData. A purchase success
 * event triggers a fresh balance load.
 */
package com.drasaren.tomodoko.ui.bffcoin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.databinding.BottomSheetBffCoinPurchaseBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BffCoinPurchaseBottomSheet : BaseBottomSheetDialog() {

    /**
     * Scoped to this sheet, and built with the Application factory because
     * BffCoinPurchaseViewModel takes an Application in its constructor.
     */
    private val viewModel: BffCoinPurchaseViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    private lateinit var billingViewModel: BillingViewModel

    private val binding: BottomSheetBffCoinPurchaseBinding
        get() = mBinding!! as BottomSheetBffCoinPurchaseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so this instance is shared with anything else that asks the same
        // activity for BillingViewModel.
        billingViewModel =
            ViewModelProvider(requireActivity()).get(BillingViewModel::class.java)

        val newBinding = BottomSheetBffCoinPurchaseBinding.inflate(inflater, container, false)

        setTopPadding(newBinding.topPanel)
        // Must be set before the binding getter is read below, because that getter force-unwraps
        // mBinding and would throw on null.
        mBinding = newBinding

        // Both loads start before the observers are attached; any results already held in the
        // LiveData are still delivered once observe is called.
        viewModel.queryProductDetails()
        viewModel.getCoinsAmount()

        binding.bindState()

        return binding.root
    }

    @SuppressLint("SetTextI18n")
    private fun BottomSheetBffCoinPurchaseBinding.bindState() {
        viewModel.bffCoinAmount.observe(viewLifecycleOwner) {
            BffCoinSheetBindingLambda(this, 0)(it)
        }
        viewModel.hasFirstPurchaseBonus.observe(viewLifecycleOwner) {
            BffCoinSheetBindingLambda(this, 1)(it)
        }
        viewModel.purchaseSuccessEvent.observe(viewLifecycleOwner) {
            // Refresh the balance after a successful purchase
            viewModel.getCoinsAmount()
        }
        billingViewModel.oneTimePurchaseResultEvent.observe(viewLifecycleOwner) {
            BffCoinSheetBindingLambda(this, 2)(it)
        }
        billingViewModel.isShowLoading.observe(viewLifecycleOwner) {
            BffCoinSheetBindingLambda(this, 3)(it)
        }

        btnFaq.setOnSingleClickListener {
            toActivity(PurchaseCoinFAQActivity::class.java, Bundle())
        }

        bindList()
    }

    /**
     * Builds the product adapter and keeps it fed from productList for as long as the fragment's
     * lifecycleScope runs.
     */
    private fun BottomSheetBffCoinPurchaseBinding.bindList() {
        val adapter = BffCoinProductAdapter(
            onPurchase = { item ->
                if (item.hasBonus) {
                    BffCoinFirstPurchaseBottomSheet().popup(
                        childFragmentManager,
                        Bundle().apply {
                            putInt("coinAmount", item.totalAmount)
                            putString("productId", item.productId)
                        }
                    )
                } else {
                    billingViewModel.buyOneTimeProduct(requireActivity(), item.productId)
                }
            },
            ::toTermsOrPrivacyPolicy
        )
        recyclerView.adapter = adapter
        // With the animator removed, list updates redraw without change animations.
        recyclerView.itemAnimator = null
        lifecycleScope.launch {
            // With collectLatest, each new product list replaces any earlier one still being
            // handled, and the newest list is submitted to the adapter.
            viewModel.productList.collectLatest {
                adapter.submitList(it)
            }
        }
    }

    /**
     * Opens the shared web view screen and passes the title and the URL under the keys "title" and
     * "url".
     */
    private fun toTermsOrPrivacyPolicy(title: String, url: String) {
        val bundle = Bundle().apply {
            putString("title", title)
            putString("url", url)
        }
        toActivity(CommonWebViewActivity::class.java, bundle)
    }
}
