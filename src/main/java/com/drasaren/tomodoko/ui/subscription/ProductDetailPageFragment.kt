/*
 * Shows one subscription product's page: a benefits list, monthly and yearly plan options,
 * special-offer lines and a subscribe button. It reads from a per-fragment view model and a
 * billing view model shared with the activity. onCreateView takes the shared billing view model,
 * passes the argument product id to the page view model, then registers an event-log result
 * listener and starts lifecycle-bound collectors. Results from the parent fragment manager lead to
 * analytics logs through ACPSManager and, on close or subscribe, to an "event_dismiss" result
 * posted back to the parent.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.ui.BaseViewModelFactory
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding
import com.drasaren.tomodoko.utility.isPlusId
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ProductDetailPageFragment : Fragment() {
    /**
     * Assigned in onCreateView before any binding runs, so reading it before the view is created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var billingViewModel: BillingViewModel
    /**
     * Built lazily on first access, using the hosting activity's application, so it needs the
     * fragment to be attached.
     */
    val viewModel: ProductDetailPageViewModel by viewModels {
        BaseViewModelFactory(ProductDetailPageViewModel(requireActivity().application))
    }

    val productId: String? get() = arguments?.getString("PRODUCT_ID")

    private val triggerEvent: String? get() = arguments?.getString("event")

    /**
     * Gates both log methods: a missing or empty "event" argument turns all ACPS logging off.
     */
    private val needSendLogToACPS get() = !triggerEvent.isNullOrEmpty()

    /**
     * Looked up again through getInstance on every access rather than held in a field.
     */
    private val acpsManager: ACPSManager get() = ACPSManager.getInstance(requireActivity().applicationContext)

    private fun bindList(binding: FragmentProductDetailPageBinding): Unit = with(binding) {
        // A tap on a benefit row does nothing on this page.
        val adapter = ProductContentAdapter {}
        contentRecyclerView.adapter = adapter
        contentRecyclerView.itemAnimator = null
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs only while the view is resumed; pausing cancels the collector and each resume
            // starts it again, unlike the STARTED collectors in bindPlanOptions.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                BenefitsCollector(this@ProductDetailPageFragment, adapter)()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindPlanOptions(
        binding: FragmentProductDetailPageBinding,
        selectedPlanState: StateFlow<ProductDetails.SubscriptionOfferDetails?>,
    ): Unit = with(binding) {
        btnSubscribe.setOnSingleClickListener(SubscribeClickHandler(this@ProductDetailPageFragment, binding))
        val fragment = this@ProductDetailPageFragment
        viewLifecycleOwner.lifecycleScope.launch {
            // Each observer gets its own coroutine, so a suspended collection in one never blocks
            // the others; all are cancelled below STARTED and restart when started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SelectedOfferObserver(selectedPlanState, binding, fragment).observe()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { MonthlyOfferObserver(binding, fragment).observe() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { YearlyOfferObserver(binding, fragment).observe() }
        }
        // The special-offer line shows the selected offer's promotion, or the offer's deadline.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops an unfinished bind when a newer offer value arrives.
                viewModel.selectedOfferInfo.collectLatest { SpecialOfferBadgeBinder(binding).bind(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.offerDeadline.collectLatest { SpecialOfferExpiryBinder(it, binding, fragment).bind() }
            }
        }
    }

    /**
     * Listens for event-log results sent through the parent fragment manager.
     */
    private fun bindState() {
        // For example, a plus product id gives the key "plus_event_log"; any other id gives
        // "premium_event_log".
        val channel = if (productId.isPlusId()) "plus" else "premium"
        val eventLogKey = "${channel}_event_log"
        // Tied to the view lifecycle, so the listener is removed when the view is destroyed, and
        // results are delivered only while the view is at least STARTED.
        parentFragmentManager.setFragmentResultListener(eventLogKey, viewLifecycleOwner) { _, result ->
            val event = result.getString("event", "")
            when (event) {

                "event_close" -> {
                    // The log goes out before the dismiss result is posted to the parent.
                    clickButtonLog("close")
                    dismissMainPage()
                }
                "event_cancel" -> clickButtonLog("cancel")
                "event_subscribed" -> {
                    subscribedLog()
                    dismissMainPage()
                }
            }
        }
    }

    /**
     * Sends a log event when a button in the product detail page is clicked.
     *
     * @param buttonName The name of the button that was clicked.
     */
    fun clickButtonLog(buttonName: String) {
        // Nothing is sent when there is no trigger event or no offer is selected yet.
        if (!needSendLogToACPS) return
        val offerDetails = viewModel.selectedOffer.value
        if (offerDetails != null) {
            acpsManager.sendLog(acpsManager.getExtra().apply {
                put("paywallEvent", "clickPaywallButton")
                put("event", triggerEvent)
                put("provider", "AppDefault")
                put("type", buttonName)
                // For example, product "p1" with base plan "monthly" gives "p1.monthly".
                put("selectValue", "$productId.${offerDetails.basePlanId}")
            })
        }
    }

    private fun dismissMainPage() {
        val data = bundleOf()
        // The bundle is empty; the parent listens on this key alone.
        parentFragmentManager.setFragmentResult("event_dismiss", data)
    }

    /**
     * Sends a log event when a subscription is successfully subscribed.
     */
    private fun subscribedLog() {
        if (!needSendLogToACPS) return
        val offerDetails = viewModel.selectedOffer.value
        if (offerDetails != null) {
            // The price comes from the offer's last pricing phase. last() throws on an empty phase
            // list, and !! throws if that element is null.
            val pricingPhase = offerDetails.pricingPhases.pricingPhaseList.last()!!
            val price = with(BillingUtils) { (pricingPhase).getTrimmedFormattedPrice() }
            acpsManager.sendLog(acpsManager.getExtra().apply {
                put("paywallEvent", "subscriptionSuccess")
                put("event", triggerEvent)
                put("provider", "AppDefault")
                put("iapProductId", "$productId.${offerDetails.basePlanId}")
                put("localizedPrice", price)
                put("currencyCode", pricingPhase.priceCurrencyCode)
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // share view model
        billingViewModel = ViewModelProvider(requireActivity())[BillingViewModel::class.java]

        // Not attached to the container here; the fragment manager adds the returned root view
        // itself.
        val binding = FragmentProductDetailPageBinding.inflate(inflater, container, false)

        // initialize the view model before using it
        productId?.let { viewModel.setProduct(it) }

        // binding
        bindState()
        bindList(binding)
        // The view model's selected offer flow drives which plan is shown as selected.
        bindPlanOptions(binding, viewModel.selectedOffer)

        return binding.root
    }

    companion object {
        private const val TAG = "ProductDetailPageFragment"
    }
}
