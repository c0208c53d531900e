package com.drasaren.tomodoko.ui.subscription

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
    lateinit var billingViewModel: BillingViewModel
    internal val viewModel: ProductDetailPageViewModel by viewModels {
        ProductDetailPageViewModel.Factory(requireActivity().application)
    }

    /**
     * Null when the fragment was created without a "PRODUCT_ID" argument, in which case no product
     * is set on the view model.
     */
    val productId: String? get() = arguments?.getString("PRODUCT_ID")

    private val triggerEvent: String? get() = arguments?.getString("event")

    private val needSendLogToACPS get() = !triggerEvent.isNullOrEmpty()

    private val acpsManager: ACPSManager get() = ACPSManager.getInstance(requireActivity().applicationContext)

    private fun bindList(binding: FragmentProductDetailPageBinding): Unit = with(binding) {
        val adapter = ProductContentAdapter { position ->
            viewModel.expandContent(position)
            // Scrolls to the expanded row so its newly shown content is in view.
            contentRecyclerView.smoothScrollToPosition(position)
        }
        contentRecyclerView.adapter = adapter
        // With no item animator, expanding a row redraws it in place instead of running a change
        // animation.
        contentRecyclerView.itemAnimator = null
        this@ProductDetailPageFragment.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The list is resubmitted each time the fragment resumes.
                adapter.submitList(viewModel.benefits)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindPlanOptions(
        binding: FragmentProductDetailPageBinding,
        selectedPlanState: StateFlow<ProductDetails.SubscriptionOfferDetails?>,
    ): Unit = with(binding) {
        btnSubscribe.setOnSingleClickListener {
            viewModel.subscribe(requireActivity(), billingViewModel)
            clickButtonLog("Subscribe Button")
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                selectedPlanState.collectLatest { offerDetails ->
                    val options = offerDetails ?: return@collectLatest

                    // The last pricing phase is the recurring price after any trial or intro
                    // phases, so the button shows the regular price.
                    val pricingPhase = options.pricingPhases.pricingPhaseList.lastOrNull() ?: return@collectLatest
                    val price = with(BillingUtils) { (pricingPhase).getTrimmedFormattedPrice() }

                    subscribeButtonText.text = getString(R.string.label_subscribe_x_free_trial).replace("%1", price)
                    // show free trial offer text if the product offer has a trial period
                    freeTrialOfferText.isVisible = options.hasTrialPeriod()
                    // show advanced discount tag if the product offer has a high discount
                    advancedDiscountTag.isVisible = options.hasHighDiscount()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.monthlyOffer
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { monthlyOffer ->
                    if (monthlyOffer == null) {
                        monthlyOptionText.isVisible = false
                        return@collectLatest
                    }
                    monthlyOptionText.apply {
                        // show on monthly basis
                        var priceText = monthlyOffer.formattedPriceUsingBasePlanId
                        // show text like HK$20.00/month
                        priceText += "/month"
                        text = priceText

                        // The price text is set even for an invalid offer, but the option is shown
                        // only when the offer is valid.
                        isVisible = monthlyOffer.isSubscriptionOfferValid()
                    }

                    // Initially select the monthly offer by default
                    if (viewModel.selectedOffer.value == null) {
                        viewModel.selectOffer(monthlyOffer)
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.yearlyOffer
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { yearlyOffer ->
                    if (yearlyOffer == null) {
                        annualOptionText.isVisible = false
                        return@collectLatest
                    }
                    // The discount needs the monthly price, so the annual option stays hidden
                    // until a monthly offer exists. The value is read once per yearly emission.
                    val monthlyOffer = viewModel.monthlyOffer.value
                    if (monthlyOffer == null) {
                        annualOptionText.isVisible = false
                        return@collectLatest
                    }
                    annualOptionText.apply {
                        // show on monthly basis
                        val pricingPhase = yearlyOffer.pricingPhases.pricingPhaseList.last()
                        val price = with(BillingUtils) { (pricingPhase).getTrimmedFormattedPrice() }
                        // show text like HK$10.00/month
                        text = getString(R.string.label_x_per_month)
                            .replace("%1", price)
                            .replace("%2", yearlyOffer.formattedPriceUsingBasePlanId)

                        // on yearly, so calculate the discount
                        val price1 = pricingPhase.priceAmountMicros / 10000 / 100.0
                        // The yearly amount above is divided by 10000 as a Long first, so anything
                        // below a hundredth of a unit is dropped before converting. The monthly
                        // amount keeps full precision.
                        val price2 = monthlyOffer.pricingPhases.pricingPhaseList.last().priceAmountMicros / 1000000.0
                        // Appends the whole-percent saving of a year against twelve monthly
                        // payments. Example: yearly 960,000,000 micros gives 960.0 and monthly
                        // 100,000,000 micros gives 100.0, so (1200 − 960) / 1200 × 100 = 20, shown
                        // as "(20% discount)". toInt() truncates, so 19.9 shows as 19.
                        text = text.toString() + " (${
                            ((price2 * 12 - price1) / (price2 * 12) * 100).toInt()
                        }% discount)"

                        isVisible = yearlyOffer.isSubscriptionOfferValid()
                    }
                }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                combine(viewModel.monthlyOffer, viewModel.yearlyOffer) { offer1, offer2 ->
                    offer1 != null && offer2 != null
                }.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collectLatest { bothAvailable ->
                        monthlyOptionButton.apply {
                            // Switching plans is allowed only when both offers exist. The
                            // listeners read the current offer at click time, and a null offer is
                            // ignored.
                            isClickable = bothAvailable
                            setOnClickListener {
                                viewModel.monthlyOffer.value?.let { offer -> viewModel.selectOffer(offer) }
                            }
                        }

                        yearlyOptionButton.apply {
                            isClickable = bothAvailable
                            setOnClickListener {
                                viewModel.yearlyOffer.value?.let { offer -> viewModel.selectOffer(offer) }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Listens for event-log results sent through the parent fragment manager.
     */
    private fun bindState() {
        // The result key must match the one the parent sends on, either "plus_event_log" or
        // "premium_event_log" depending on the product.
        val channel = if (productId.isPlusId()) "plus" else "premium"
        val eventLogKey = "${channel}_event_log"
        parentFragmentManager.setFragmentResultListener(eventLogKey, viewLifecycleOwner) { _, result ->
            val event = result.getString("event", "")
            // Unknown or missing events (default "") are ignored.
            when (event) {

                "event_close" -> {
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
        // Logs are sent only when the fragment was opened with a non-empty "event" argument and an
        // offer is selected.
        if (!needSendLogToACPS) return
        val offerDetails = viewModel.selectedOffer.value
        if (offerDetails != null) {
            acpsManager.sendLog(acpsManager.getExtra().apply {
                put("paywallEvent", "clickPaywallButton")
                put("event", triggerEvent)
                put("provider", "AppDefault")
                put("type", buttonName)
                // The selected plan is logged as "<productId>.<basePlanId>".
                put("selectValue", "$productId.${offerDetails.basePlanId}")
            })
        }
    }

    private fun dismissMainPage() {
        val data = bundleOf()
        // The parent listens on "event_dismiss". No payload is needed, so the bundle is empty.
        parentFragmentManager.setFragmentResult("event_dismiss", data)
    }

    /**
     * Sends a log event when a subscription is successfully subscribed.
     */
    private fun subscribedLog() {
        if (!needSendLogToACPS) return
        val offerDetails = viewModel.selectedOffer.value
        if (offerDetails != null) {
            // The last phase is the recurring price, which is the one reported as the purchase
            // price.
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

        val binding = FragmentProductDetailPageBinding.inflate(inflater, container, false)

        // initialize the view model before using it
        productId?.let { viewModel.setProduct(it) }

        // binding
        bindState()
        bindList(binding)
        bindPlanOptions(binding, viewModel.selectedOffer)

        return binding.root
    }

    companion object {
        private const val TAG = "ProductDetailPageFragment"
    }
}
