/*
 * Shows subscription products as cards in a RecyclerView, each with a title, a benefits list and a
 * monthly and a yearly purchase option. A submitted list of ProductUiModel is diffed by type, then
 * each row goes through ViewHolder.bind, which fills the header, the nested benefits list and the
 * offers. For each period the cheapest matching offer is chosen through BillingUtils and compared
 * with the reference product's price to decide whether to show a struck-through original price and
 * a discount line. The adapter keeps no selection of its own: highlighting comes from each model's
 * selectedOffer, and taps are only reported through the two constructor callbacks, so a new list
 * must be submitted for a selection to show.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.AdapterItemSubProductDetailsBinding
import com.drasaren.tomodoko.ui.subscription.ProductContentAdapter
import com.drasaren.tomodoko.ui.subscription.benefit.MembershipBenefit
import com.drasaren.tomodoko.utility.LinearGradientSpan
import com.drasaren.tomodoko.utility.removeDigitsDotsCommas
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlin.math.ceil

/**
 * onSelectOffer receives the tapped offer with its product id, and onViewBenefits receives the
 * row's type string; neither callback changes the list itself.
 */
class ProductListAdapter(
    private val onSelectOffer: (SelectedOfferUiModel) -> Unit,
    private val onViewBenefits: (String) -> Unit
) :
    ListAdapter<ProductUiModel, ProductListAdapter.ViewHolder>(ITEM_COMPARATOR) {
    companion object {
        /**
         * Rows are matched by type, so each type is expected once per list; a changed price,
         * benefit list or selection for the same type becomes a content change of the existing row
         * rather than a remove and insert.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ProductUiModel>() {
            override fun areContentsTheSame(
                oldItem: ProductUiModel,
                newItem: ProductUiModel
            ): Boolean {
                // Relies on ProductUiModel's equals, so any differing field makes DiffUtil rebind
                // the row.
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: ProductUiModel,
                newItem: ProductUiModel
            ): Boolean {
                return oldItem.type == newItem.type
            }
        }

        /**
         * Subtracts the offer price from the reference price, converts micros to currency units
         * and rounds up to a whole unit. For example 59,990,000 minus 47,990,000 is 12,000,000,
         * giving 12.0, formatted as "12.00" and trimmed to "12"; a difference of 12,500,000 rounds
         * up to 13. Because of the rounding the two decimals are always zero. The removeSuffix and
         * replace chain strips them whatever separator the default locale gives "%.2f" (dot, comma
         * or middle dot), including before a normal or no-break space.
         */
        private fun getDiffPrice(priceAmountMicros: Long, offerPriceAmountMicros: Long): String {
            val value = ceil((priceAmountMicros - offerPriceAmountMicros) / 1000000.0)
            return "%.2f".format(value)
                .removeSuffix(".00")
                .removeSuffix(",00")
                .removeSuffix("\u00b700")
                .replace(".00\u00a0", " ")
                .replace(",00\u00a0", " ")
                .replace("\u00b700\u00a0", " ")
                .replace(".00 ", " ")
                .replace(",00 ", " ")
                .replace("\u00b700 ", " ")
        }

        /**
         * Divides a yearly price in micros by 12 and by 1,000,000 in one step, then rounds up to a
         * whole unit. For example 47,990,000 gives 3.999, rounded up to 4 and shown as "4". The
         * trimming chain matches getDiffPrice.
         */
        private fun getPerMonthPrice(priceAmountMicros: Long): String {
            val value = ceil(priceAmountMicros / 12000000.0)
            return "%.2f".format(value)
                .removeSuffix(".00")
                .removeSuffix(",00")
                .removeSuffix("\u00b700")
                .replace(".00\u00a0", " ")
                .replace(",00\u00a0", " ")
                .replace("\u00b700\u00a0", " ")
                .replace(".00 ", " ")
                .replace(",00 ", " ")
                .replace("\u00b700 ", " ")
        }
    }

    inner class ViewHolder(private val binding: AdapterItemSubProductDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Read from the root view on each use, so strings resolve against the context the row was
         * inflated with.
         */
        private val context: Context
            get() = binding.root.context

        /**
         * A new ProductContentAdapter is created on every bind and replaces the previous one, and
         * the item animator is turned off so rebinding does not animate the nested list.
         */
        private fun bindBenefits(
            binding: AdapterItemSubProductDetailsBinding,
            displayingBenefit: List<MembershipBenefit>
        ) {
            val adapter = ProductContentAdapter(true) {}
            binding.benefitRecyclerView.apply {
                this.adapter = adapter
                itemAnimator = null
            }
            adapter.submitList(displayingBenefit)
        }

        @SuppressLint("SetTextI18n")
        private fun bindMonthlyOffer(
            binding: AdapterItemSubProductDetailsBinding,
            offerDetails: ProductDetails.SubscriptionOfferDetails,
            refProductDetails: ProductDetails?
        ) {
            // Null when the model has no reference product, which leaves hasDiscount false.
            val refPricingPhase = refProductDetails?.let {
                with(BillingUtils) { (it).getRefPrice(
                    "monthly"
                ) }
            }
            val refPriceAmountMicros = refPricingPhase?.priceAmountMicros
            // The first pricing phase is taken as the offer's price; first() throws
            // NoSuchElementException if the phase list is empty.
            val priceAmountMicros = offerDetails.pricingPhases.pricingPhaseList.first().priceAmountMicros
            // A discount is shown only when a reference price exists and the offer is strictly
            // cheaper; an equal or higher offer price hides the original price.
            val hasDiscount = refPriceAmountMicros?.let { refPrice ->
                priceAmountMicros < refPrice
            } ?: false

            with(binding.monthlyPlanPriceOriginalTextView) {
                isVisible = hasDiscount
                // The text is set even when the view is hidden, so it already holds a value if a
                // later bind shows it.
                text = refProductDetails?.let {
                    with(BillingUtils) { (it).getRefPrice(
                        "monthly"
                    ) }
                }?.let {
                    with(BillingUtils) { (it).getTrimmedFormattedPrice() }
                } + context.getString(R.string.text_detail_per_month)
                // OR-ing keeps the other paint flags, so repeating this on every bind has no
                // further effect.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            with(binding.monthlyPlanPriceTextView) {
                text = offerDetails.pricingPhases.pricingPhaseList.first().let {
                    with(BillingUtils) { (it).getTrimmedFormattedPrice() }
                } + context.getString(R.string.text_detail_per_month)
            }
        }

        @SuppressLint("SetTextI18n")
        private fun bindYearlyOffer(
            binding: AdapterItemSubProductDetailsBinding,
            offerDetails: ProductDetails.SubscriptionOfferDetails,
            refProductDetails: ProductDetails?
        ) {
            val refPricingPhase = refProductDetails?.let {
                with(BillingUtils) { (it).getRefPrice(
                    "yearly"
                ) }
            }
            val refPriceAmountMicros = refPricingPhase?.priceAmountMicros
            // The same first-phase price is reused below for the discount and the per-month
            // figure.
            val priceAmountMicros = offerDetails.pricingPhases.pricingPhaseList.first().priceAmountMicros
            val hasDiscount = refPriceAmountMicros?.let { refPrice ->
                priceAmountMicros < refPrice
            }?: false

            with(binding.yearlyPlanOriginalPriceTextView) {
                isVisible = hasDiscount
                val originPrice = refProductDetails?.let {
                    with(BillingUtils) { (it).getRefPrice(
                        "yearly"
                    ) }
                }?.let {
                    with(BillingUtils) { (it).getTrimmedFormattedPrice() }
                }
                // The yearly original price is shown in parentheses, unlike the monthly one.
                text = "(" + originPrice + context.getString(R.string.text_detail_per_year) + ")"
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            with(binding.yearlyPlanPriceTextView) {
                text = offerDetails.pricingPhases.pricingPhaseList.first().let {
                    with(BillingUtils) { (it).getTrimmedFormattedPrice() }
                } + context.getString(R.string.text_detail_per_year)
            }

            with(binding.yearlyPlanPriceDiffTextView) {
                isVisible = hasDiscount
                // The discount line is only built when a reference price exists; its visibility
                // still follows hasDiscount.
                if (refPriceAmountMicros != null) {
                    val discountPrice = getDiffPrice(refPriceAmountMicros, priceAmountMicros)
                    // remove all digits and separators from originPriceFormatted
                    val originPriceFormatted =
                        with(BillingUtils) { (refProductDetails).getRefPrice(
                            "yearly"
                        ) }?.let { pricingPhase ->
                            with(BillingUtils) { (pricingPhase).getTrimmedFormattedPrice() }
                        }?.removeDigitsDotsCommas() ?: ""
                    // originPriceFormatted keeps only what is left of the reference price once
                    // digits, dots and commas are removed, so a symbol S with a difference of 12
                    // gives "S 12" inside the promotion string.
                    val yearlyPromotionInfoText = context.getString(R.string.promotion_info_yearly, "$originPriceFormatted $discountPrice")
                    // The gradient span covers the whole promotion text, from its start to its
                    // full length, between two fixed colors.
                    val spannableString = SpannableString(yearlyPromotionInfoText).apply {
                        setSpan(
                            LinearGradientSpan(
                                yearlyPromotionInfoText,
                                yearlyPromotionInfoText,
                                Color.parseColor("#cd59ff"),
                                Color.parseColor("#fb5664")
                            ),
                            0,
                            yearlyPromotionInfoText.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    text = spannableString
                }
            }

            // The per-month text is still computed from the yearly price, but the view is set to
            // GONE on every bind.
            with(binding.yearlyPlanPricePerMonthTextView) {
                text = offerDetails.pricingPhases.pricingPhaseList.first().let {
                    with(BillingUtils) { (it).getTrimmedFormattedPrice() }.removeDigitsDotsCommas()
                } + getPerMonthPrice(priceAmountMicros) + context.getString(R.string.text_detail_per_month)
                visibility = View.GONE
            }
        }

        /**
         * For each period only the cheapest matching offer is used; when none matches, that option
         * is neither bound nor given a click listener.
         */
        private fun bindOffers(
            binding: AdapterItemSubProductDetailsBinding,
            uiModel: ProductUiModel
        ) {
            val monthlyOffer = uiModel.productDetails.subscriptionOfferDetails?.filter {
                with(BillingUtils) { (it).isMonthlyOffer() }
            }?.let { with(BillingUtils) { (it).findLeastPriceOffer() } }?.also { offer ->
                bindMonthlyOffer(binding, offer, uiModel.refProductDetails)
                // Each click reports the offer captured in this bind together with the product id.
                binding.optionMonthly.setOnSingleClickListener {
                    onSelectOffer(SelectedOfferUiModel(offer, uiModel.productDetails.productId))
                }
            }

            val yearlyOffer = uiModel.productDetails.subscriptionOfferDetails?.filter {
                with(BillingUtils) { (it).isYearlyOffer() }
            }?.let { with(BillingUtils) { (it).findLeastPriceOffer() } }?.also { offer ->
                bindYearlyOffer(binding, offer, uiModel.refProductDetails)
                binding.optionYearly.setOnSingleClickListener {
                    onSelectOffer(SelectedOfferUiModel(offer, uiModel.productDetails.productId))
                }
            }

            // Compares the selected base plan id with the monthly id first and then the yearly id.
            // Null means nothing is selected, and an id matching neither offer, such as one from
            // another product, leaves both options unselected. If both offers share a base plan
            // id, the monthly branch wins because it is checked first.
            when (uiModel.selectedOffer?.basePlanId) {
                null -> {
                    with(binding.optionMonthly) {
                        // set background and indicator color for unselected state
                        backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        with(binding.indicatorMonthly) {
                            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        }
                    }

                    with(binding.optionYearly) {
                        // set background and indicator color for unselected state
                        backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        with(binding.indicatorYearly) {
                            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        }
                    }
                }

                // Selected state: white option background with a colored indicator, while the
                // other option is reset to transparent, since recycled views may still carry an
                // earlier highlight.
                monthlyOffer?.basePlanId -> {
                    with(binding.optionMonthly) {
                        // set background and indicator color for selected state
                        backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                        with(binding.indicatorMonthly) {
                            backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor("#0ab5f8"))
                        }
                    }

                    with(binding.optionYearly) {
                        // set background and indicator color for unselected state
                        backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        with(binding.indicatorYearly) {
                            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        }
                    }
                }

                yearlyOffer?.basePlanId -> {
                    with(binding.optionMonthly) {
                        // set background and indicator color for unselected state
                        backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        with(binding.indicatorMonthly) {
                            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        }
                    }

                    with(binding.optionYearly) {
                        // set background and indicator color for selected state
                        backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                        with(binding.indicatorYearly) {
                            backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor("#0ab5f8"))
                        }
                    }
                }

                else -> {
                    with(binding.optionMonthly) {
                        // set background and indicator color for unselected state
                        backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        with(binding.indicatorMonthly) {
                            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        }
                    }

                    with(binding.optionYearly) {
                        // set background and indicator color for unselected state
                        backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        with(binding.indicatorYearly) {
                            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        }
                    }
                }
            }
        }

        /**
         * Any type other than "plus" gets the second title and button text.
         */
        fun bind(uiModel: ProductUiModel) {
            with(binding) {
                titleTextView.text = if (uiModel.type == "plus") {
                    context.getString(R.string.text_tomodoko_plus)
                } else {
                    context.getString(R.string.text_tomodoko_ai)
                }

                detailButtonTextView.text = if (uiModel.type == "plus") {
                    context.getString(R.string.btn_text_benefits_info)
                } else {
                    context.getString(R.string.text_what_is_ailayer)
                }

                // The row's type string is passed so the callback can tell which product's
                // benefits were asked for.
                btnBenefitDetails.setOnSingleClickListener {
                    onViewBenefits(uiModel.type)
                }

                // Benefits are bound before the offers; both are redone on every bind.
                bindBenefits(binding, uiModel.displayingBenefit)

                bindOffers(binding, uiModel)
            }
        }
    }

    /**
     * Binds the current list's item at the position; everything the row shows comes from that one
     * model.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(
            getItem(position)
        )
    }

    /**
     * attachToParent is false because RecyclerView attaches the row itself, while the parent still
     * supplies the layout params.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            AdapterItemSubProductDetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
