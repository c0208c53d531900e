/*
 * Shows a subscription product's plan page. It reads a product id from the fragment arguments,
 * passes it to a fragment-scoped view model, and uses the activity-scoped BillingViewModel to pick
 * the title. bindState starts coroutines on the view lifecycle for the benefit list, the
 * monthly/yearly plan selection and the subscribe button state. bindMonthlyOffer and
 * bindYearlyOffer fill the price views from an offer's last pricing phase. They compare it with a
 * reference price taken from the view model's productDetails, adding a struck-through original
 * price and, for yearly, a savings line and a per-month figure.
 */
package com.drasaren.tomodoko.ui.subscription

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageV2Binding
import com.drasaren.tomodoko.utility.LinearGradientSpan
import com.drasaren.tomodoko.utility.removeDigitsDotsCommas
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProductDetailPageFragmentV2 : Fragment() {
    /**
     * Read from the arguments on every access; null when there are no arguments or no "PRODUCT_ID"
     * key, in which case onCreateView sets neither the product nor the title.
     */
    val productId: String?
        get() = arguments?.getString("PRODUCT_ID")
    companion object {
        private const val TAG = "ProductDetailPageFragmentV2"

        // Converts the micros difference to whole currency units, rounding up. For example,
        // 120_000_000 and 99_990_000 give 20.01, ceil 21.0, formatted "21.00" and returned as
        // "21".
        private fun getDiffPrice(originalPrice: Long, newPrice: Long): String {
            val diff = Math.ceil((originalPrice - newPrice) / 1_000_000.0)
            // "%.2f" uses the default locale, so the always-zero fraction may follow a dot, comma
            // or middle dot; each variant is stripped whether at the end or before a plain or
            // no-break space.
            return "%.2f".format(diff).removeSuffix(".00").removeSuffix(",00").removeSuffix("·00")
                .replace(".00\u00a0", " ")
                .replace(",00\u00a0", " ")
                .replace("·00\u00a0", " ")
                .replace(".00 ", " ")
                .replace(",00 ", " ")
                .replace("·00 ", " ")
        }

        // Spreads a yearly price in micros over 12 months and rounds up to a whole unit. For
        // example, 100_000_000 gives 8.33…, ceil 9, returned as "9"; 119_990_000 gives 9.999,
        // returned as "10".
        private fun getPerMonthPrice(bestPrice: Long): String {
            val perMonth = Math.ceil(bestPrice / 12_000_000.0)
            return "%.2f".format(perMonth).removeSuffix(".00").removeSuffix(",00")
                .removeSuffix("·00")
                .replace(".00\u00a0", " ")
                .replace(",00\u00a0", " ")
                .replace("·00\u00a0", " ")
                .replace(".00 ", " ")
                .replace(",00 ", " ")
                .replace("·00 ", " ")
        }
    }
    // billing state shared with the activity
    lateinit var billingViewModel: BillingViewModel

    // viewModel (Fragment Scoped)
    val viewModel: ProductDetailPageViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { ProductDetailViewModelFactoryProvider(this)() }
    )

    /**
     * billingViewModel must be assigned first, because the when block below calls getPlusProductId
     * on it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Get activity scoped "BillingViewModel"
        billingViewModel = ViewModelProvider(requireActivity())[BillingViewModel::class.java]

        // The binding is kept only as a local; the coroutines launched from bindState capture it
        // and end with the view lifecycle.
        val binding = FragmentProductDetailPageV2Binding.inflate(inflater, container, false)

        productId?.let {
            viewModel.setProduct(it)
            // Only the plus product id gets the plus title; every other id, including unknown
            // ones, gets the pro title.
            when (it) {
                // plus
                billingViewModel.getPlusProductId() -> {
                    binding.productTitleTextView.text =
                        getString(R.string.mbx_billing_start_with_plus)
                }
                // pro
                else -> {
                    binding.productTitleTextView.text =
                        getString(R.string.mbx_billing_start_with_pro)
                }
            }
        }

        // bind the state in unified method
        bindState(binding)

        return binding.root
    }

    // =========================
    // Unified binding
    // =========================
    private fun bindState(binding: FragmentProductDetailPageV2Binding) {
        // Both helpers launch coroutines in viewLifecycleOwner.lifecycleScope, so they are
        // cancelled when the view is destroyed.
        binding.bindList()
        binding.bindPlanOptions(viewModel.selectedOffer)
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A StateFlow emits its current value on collection, so the button's enabled state
                // is set as soon as the view reaches STARTED, and is set again each time it
                // restarts.
                viewModel.selectedOffer.collect { offer ->
                    // subscribing needs a selected offer
                    binding.btnSubscribe.isEnabled = offer != null
                }
            }
        }
    }

    // =========================
    // RecyclerView & Adapter
    // =========================
    private fun FragmentProductDetailPageV2Binding.bindList() {
        // List item clicks do nothing in this screen.
        val adapter = ProductContentAdapter(
            isV2 = true,
            onClicked = {}
        )
        contentRecyclerView.adapter = adapter
        // With no item animator, lists submitted by collectBenefits replace the content without
        // change animations.
        contentRecyclerView.setItemAnimator(null)

        // collect benefits and submit dynamically
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs while the view is at least STARTED; it is cancelled on stop and collection
                // restarts from scratch on the next start.
                collectBenefits(adapter)
            }
        }
    }

    // =========================
    // Plans: selection, bind, click
    // =========================
    private fun FragmentProductDetailPageV2Binding.bindPlanOptions(selectedOfferState: StateFlow<ProductDetails.SubscriptionOfferDetails?>) {
        // set subscribe button click
        btnSubscribe.setOnSingleClickListener(SubscribeClickAction(this@ProductDetailPageFragmentV2, this))
        // Follow the selected offer and mark the matching plan
        viewLifecycleOwner.lifecycleScope.launch {
            // This collection is not wrapped in repeatOnLifecycle, so it keeps updating the
            // selection while the view is stopped, until the view is destroyed.
            selectedOfferState.collect { offerDetails ->
                // decide selected plan by base plan id
                val monthSelected = offerDetails?.basePlanId == "monthly"
                monthlyPlanPriceTextView.isSelected = monthSelected
                yearlyPlanPriceTextView.isSelected = !monthSelected
            }
        }

        // Monthly Offer Pricing Information
        viewLifecycleOwner.lifecycleScope.launch {
            // Restarted on each STARTED transition, like the benefit list.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission binds the option and sets its click listener; a null offer keeps
                // the views' previous text.
                collectMonthlyOffer(this@bindPlanOptions)
            }
        }

        // Yearly Offer Pricing Information
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectYearlyOffer(this@bindPlanOptions)
            }
        }
    }

    /**
     * Compares the offer's last pricing phase with the product's "yearly" reference price. A
     * discount (hasDiff) exists only when the reference is known and the offer is strictly
     * cheaper. The per-month line divides the offer price by 12 through getPerMonthPrice and
     * prefixes it with the non-numeric part of the formatted offer price.
     */
    @SuppressLint("SetTextI18n")
    fun bindYearlyOffer(
        binding: FragmentProductDetailPageV2Binding,
        offerDetails: ProductDetails.SubscriptionOfferDetails
    ) {
        // fetch best price
        val monthlyBestPrice: Long? =
            viewModel.productDetails.value?.let {
                // Despite the variable name, this is the yearly reference price in micros.
                with(BillingUtils) { (it).getRefPrice("yearly"
                ) }?.priceAmountMicros
            }

        // fetch offer price
        val priceAmountMicrosDiff =
            offerDetails.pricingPhases.pricingPhaseList
                .last().priceAmountMicros

        // set visibility for strike-through hint
        val hasDiff =
            monthlyBestPrice != null && priceAmountMicrosDiff < monthlyBestPrice

        // Only visibility depends on hasDiff; the text and strike-through below are applied either
        // way.
        binding.yearlyPlanOriginalPriceTextView.visibility = if (hasDiff) View.VISIBLE else View.GONE

        // set the text for the strike-through hint
        binding.yearlyPlanOriginalPriceTextView.text =
            "(${viewModel.productDetails.value?.let {
                with(BillingUtils) { (it).getRefPrice("yearly") }
                    ?.let { price -> with(BillingUtils) { (price).getTrimmedFormattedPrice() } }
            }}${getString(R.string.mbx_billing_plan_per_year)})"

        // add strikethrough flag
        binding.yearlyPlanOriginalPriceTextView.paintFlags =
            binding.yearlyPlanOriginalPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // set the offer price
        binding.yearlyPlanPriceTextView.text =
            with(BillingUtils) { (offerDetails.pricingPhases.pricingPhaseList.last()).getTrimmedFormattedPrice() } + getString(
                R.string.mbx_billing_plan_per_year
            )

        // set the visibility for the difference price
        binding.yearlyPlanPriceDiffTextView.visibility = if (hasDiff) View.VISIBLE else View.GONE

        // show the saved amount for the yearly offer
        if (monthlyBestPrice != null) {

            // first calculate the diff for yearly offer
            val diff = getDiffPrice(monthlyBestPrice, priceAmountMicrosDiff)

            // retrieve the currency part of the original price
            val originalPriceString = viewModel.productDetails.value?.let {
                // The formatted reference price with digits, dots and commas removed becomes the
                // prefix placed before the rounded savings number; it is empty when no reference
                // price is available.
                with(BillingUtils) { (it).getRefPrice("yearly") }
                    ?.let { price -> with(BillingUtils) { (price).getTrimmedFormattedPrice() } }
            }?.removeDigitsDotsCommas() ?: ""

            // define the text content
            val monthlyDiffText = getString(
                R.string.mbx_billing_plan_per_year_first_diff,
                "$originalPriceString$diff"
            )

            // define the span style
            val builder = SpannableString(monthlyDiffText)
            // The gradient runs from the first colour to the second across the savings text.
            val gradientSpan = LinearGradientSpan(
                monthlyDiffText,
                monthlyDiffText,
                Color.parseColor("#cd59ff"),
                Color.parseColor("#fb5664")
            )

            // The span covers the whole string, from index 0 to its length.
            builder.setSpan(
                gradientSpan,
                0,
                monthlyDiffText.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Set only when a reference price exists; otherwise the view keeps any earlier text,
            // but hasDiff is then false, so the view is hidden.
            binding.yearlyPlanPriceDiffTextView.text = builder
        }

        // show the yearly offer as a price per month
        binding.yearlyPlanPricePerMonthTextView.text =
             with(BillingUtils) { (offerDetails.pricingPhases.pricingPhaseList
                .last()).getTrimmedFormattedPrice() }.removeDigitsDotsCommas() + getPerMonthPrice(
                 priceAmountMicrosDiff
            ) + getString(R.string.mbx_billing_plan_per_month)
    }

    /**
     * Same steps as bindYearlyOffer but against the "monthly" reference price, with no savings or
     * per-month line, and with the original price not wrapped in parentheses.
     */
    @SuppressLint("SetTextI18n")
    fun bindMonthlyOffer(
        binding: FragmentProductDetailPageV2Binding,
        offerDetails: ProductDetails.SubscriptionOfferDetails
    ) {
        // fetch best price
        val monthlyBestPrice: Long? =
            viewModel.productDetails.value?.let {
                // The reference price for the "monthly" plan, in micros; null when productDetails
                // or that reference is missing.
                with(BillingUtils) { (it).getRefPrice("monthly"
                ) }?.priceAmountMicros
            }

        // fetch offer price
        val priceAmountMicrosDiff =
            offerDetails.pricingPhases.pricingPhaseList
                .last().priceAmountMicros

        // set visibility for strike-through hint
        val hasDiff =
            monthlyBestPrice != null && priceAmountMicrosDiff < monthlyBestPrice

        // Visible only when the monthly offer is strictly cheaper than its reference price.
        binding.monthlyPlanPriceOriginalTextView.visibility = if (hasDiff) View.VISIBLE else View.GONE

        // set the text for the strike-through hint
        binding.monthlyPlanPriceOriginalTextView.text =
            "${viewModel.productDetails.value?.let {
                with(BillingUtils) { (it).getRefPrice("monthly") }
                    ?.let { price -> with(BillingUtils) { (price).getTrimmedFormattedPrice() } }
            }}${getString(R.string.mbx_billing_plan_per_month)}"

        // add strikethrough flag
        binding.monthlyPlanPriceOriginalTextView.paintFlags =
            binding.monthlyPlanPriceOriginalTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // set the offer price
        binding.monthlyPlanPriceTextView.text =
            with(BillingUtils) { (offerDetails.pricingPhases.pricingPhaseList.last()).getTrimmedFormattedPrice() } + getString(
                R.string.mbx_billing_plan_per_month
            )
    }
}
