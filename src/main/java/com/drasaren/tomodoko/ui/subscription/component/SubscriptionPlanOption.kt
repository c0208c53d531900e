/*
 * Draws one selectable subscription-plan card from Play Billing offer data. setPlanOffer fills the
 * main and sub text lines and the discount amount from the offer's last pricing phase and a
 * reference product's price for the same billing period, with BillingUtils doing period, trial and
 * price formatting. select only swaps the selected or unselected styling. A null offer hides the
 * whole card, and discounted reference prices are struck through with spans.
 */
package com.drasaren.tomodoko.ui.subscription.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.OptionSubscriptionPlanBinding
import com.drasaren.tomodoko.utility.getColorFromTheme
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SubscriptionPlanOption(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    companion object {
        @Suppress("unused")
        private const val TAG = "SubscriptionPlanOption"

        // 三天後
        @SuppressLint("SimpleDateFormat")
        private fun threeDayAfter(context: Context): String {
            // ToMoConfig.THREE_DAYS = 259,200,000 ms is added to the Long
            // clock. The result is the device time three days ahead, formatted as month/day in the
            // default locale.
            return SimpleDateFormat("MM/dd", Locale.getDefault()).format(
                Date(
                    System.currentTimeMillis() + ToMoConfig.THREE_DAYS
                )
            )
        }
    }

    private val binding = OptionSubscriptionPlanBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Lets child views draw outside this layout's bounds instead of being clipped.
        clipChildren = false
    }

    /**
     * Swaps background drawable and tint, dot image and tint, both text colours and the discount
     * tag's visibility; it never touches the texts set by setPlanOffer, so the two calls can come
     * in either order.
     */
    fun select(value: Boolean) {
        if (value) {
            binding.mainContentLayout.setBackgroundResource(R.drawable.base_bordered_selected_background)
            binding.mainContentLayout.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#ffffff"))
            binding.dotImageView.setImageResource(R.drawable.active_dot)
            binding.dotImageView.imageTintList = ColorStateList.valueOf(Color.parseColor("#FF4E33"))
            binding.mainTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
            binding.subTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
            // The discount tag layout shows only while selected, independently of whether
            // setPlanOffer found a discount.
            binding.discountTagLayout.isVisible = true
        } else {
            binding.mainContentLayout.setBackgroundResource(R.drawable.base_bordered_background)
            binding.mainContentLayout.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.mainContentLayout.context,
                    R.color.c1D1D1D
                )
            )
            binding.dotImageView.setImageResource(R.drawable.dot)
            binding.dotImageView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.dotImageView.context,
                    R.color.c636363
                )
            )
            binding.mainTextView.setTextColor(getColorFromTheme(R.attr.colorOnSurface))
            binding.subTextView.setTextColor(getColorFromTheme(R.attr.colorOnSurface))
            binding.discountTagLayout.isVisible = false
        }
    }

    @SuppressLint("SetTextI18n")
    fun setPlanOffer(
        offerDetails: ProductDetails.SubscriptionOfferDetails?,
        refProduct: ProductDetails?
    ) {
        // A null offer hides the card and returns without changing any text.
        isVisible = offerDetails != null
        if (offerDetails != null) {
            // 優惠方案期限類型
            val billingPeriod = with(BillingUtils) { (offerDetails).getBillingPeriod() }
            // refPrice is the reference product's price for the same billing period in micros, or
            // null when there is no reference product or no matching price.
            val refPrice =
                refProduct?.let { with(BillingUtils) { (it).getRefPrice(billingPeriod) } }?.priceAmountMicros
            // The last pricing phase is taken as the offer's price; last() throws if the phase
            // list is empty.
            val priceAmountMicros =
                offerDetails.pricingPhases.pricingPhaseList.last().priceAmountMicros
            // 有參考價格，並且優惠價格低於參考價格
            val hasDiscount = refPrice != null && priceAmountMicros < refPrice
            // Equal or higher offer prices, or a missing reference, hide the discount amount text
            // and skip every strikethrough below.
            binding.discountAmountTextView.isVisible = hasDiscount
            // Integer division truncates the percentage: reference 2,000,000 and price 1,500,000
            // micros give (500,000 × 100) / 2,000,000 = 25.
            if (hasDiscount) { // 有優惠
                // 折價
                var discount = ((refPrice!! - priceAmountMicros) * 100 / refPrice).toInt()
                // For a zh locale the value becomes the paid share with a trailing zero dropped: a
                // 20 percent discount gives 80 and then "8", while 25 gives 75 and stays "75".
                if (Locale.getDefault().language == "zh") {
                    discount = 100 - discount
                    binding.discountAmountTextView.text =
                        context.getString(
                            R.string.x_off,
                            discount.toString().removeSuffix("0")
                        )
                } else {
                    binding.discountAmountTextView.text =
                        context.getString(
                            R.string.x_off,
                            discount.toString()
                        )
                }
            }
            // 方案期限文字
            val planPeriodText = if (offerDetails.basePlanId.contains("yearly"))
                // Any basePlanId containing "yearly" picks the one-year period text; every other
                // id falls back to the one-month text.
                context.getString(R.string._1_year)
            else
                context.getString(R.string._1_month)
            // 優惠價格意義文字
            val refMeaningText = if (offerDetails.basePlanId.contains("yearly"))
                // The same yearly check chooses the label before the price: package_price for
                // yearly ids, after_trial for the rest.
                context.getString(R.string.package_price)
            else
                context.getString(R.string.after_trial)
            // Trial offers put the trial length in the main line and the charge price in the sub
            // line; other offers put everything in the main line.
            if (with(BillingUtils) { (offerDetails).isFreeTrial() }) { // 試用優惠
                val freeTrialPrice = offerDetails.pricingPhases.pricingPhaseList.last()
                val freeTrialDayCount =
                    with(BillingUtils) { (offerDetails).getFreeTrialDayCount() }
                // 試用時間
                binding.mainTextView.text = if (freeTrialDayCount != null) {
                    // A known day count is inserted into the x-days text, so 7 gives that text
                    // with "7"; a null count uses the plain try_free text.
                    context.getString(
                        R.string.try_free_for_x_days,
                        freeTrialDayCount.toString()
                    )
                } else {
                    context.getString(R.string.try_free)
                }
                if (hasDiscount) { // 試用優惠但有折價
                    val refPriceFormatted =
                        refProduct?.let { with(BillingUtils) { (it).getRefPrice(billingPeriod) } }
                            ?.let { with(BillingUtils) { (it).getTrimmedFormattedPrice() } }
                    // The charge amount is the reference price, a space, then the offer price, so
                    // the old price sits right before the new one.
                    val trimmedPriceFormatted = refPriceFormatted.toString() +
                            " " +
                            with(BillingUtils) { (freeTrialPrice).getTrimmedFormattedPrice() }
                    // Only the "en" language gets the variant with a second argument for the date
                    // three days ahead; other languages get the price alone.
                    val freeTrialPriceString =
                        if (Locale.getDefault().language == "en") {
                            String.format(context.getString(R.string.will_be_charged_after_x), trimmedPriceFormatted, threeDayAfter(context))
                        } else String.format(context.getString(R.string.will_be_charged_after), trimmedPriceFormatted)
                    // Strikethrough is applied only when the reference text is found after
                    // position zero; no match (-1) or a match at the very start leaves plain text.
                    val indexOfForStrike1 =
                        freeTrialPriceString.indexOf(refPriceFormatted.toString())
                    if (indexOfForStrike1 > 0) { // 折前價格的 spannable
                        binding.subTextView.text =
                            SpannableString(freeTrialPriceString).apply {
                                // The span covers the reference price's characters with an
                                // exclusive end index, so the following space and offer price stay
                                // unstruck.
                                setSpan(
                                    StrikethroughSpan(),
                                    indexOfForStrike1,
                                    indexOfForStrike1 + refPriceFormatted.toString().length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                    } else {
                        binding.subTextView.text = freeTrialPriceString
                    }
                } else {
                    binding.subTextView.text = context.getString(
                        R.string.will_be_charged_after,
                        with(BillingUtils) { (freeTrialPrice).getTrimmedFormattedPrice() }
                    )
                    // Without a discount the sub line shows only the offer price, plus the
                    // three-days-ahead date in English.
                    binding.subTextView.text = if (Locale.getDefault().language == "en") {
                        String.format(context.getString(R.string.will_be_charged_after_x), with(BillingUtils) { (freeTrialPrice).getTrimmedFormattedPrice() }, threeDayAfter(context))
                    } else {
                        context.getString(R.string.will_be_charged_after, with(BillingUtils) { (freeTrialPrice).getTrimmedFormattedPrice() })
                    }
                }
            } else {
                val price = offerDetails.pricingPhases.pricingPhaseList.last()
                // 折前價格
                val refPriceFormatted =
                    refProduct?.let { with(BillingUtils) { (it).getRefPrice(billingPeriod) } }
                        ?.let { with(BillingUtils) { (it).getTrimmedFormattedPrice() } }
                        .toString()
                // 折後價格
                val priceFormatted = with(BillingUtils) { (price).getTrimmedFormattedPrice() }
                if (hasDiscount) { // 有折扣
                    // Layout: label, full-width colon, reference price, space, offer price, then
                    // the period text with no separator.
                    val priceString =
                        refMeaningText + "：" + refPriceFormatted + " " + priceFormatted + planPeriodText
                    // 折前價格起始位置
                    val indexOfForStrike1 = priceString.indexOf(refPriceFormatted)
                    // A match at index zero or no match at all shows the string without spans.
                    if (indexOfForStrike1 > 0) { // 折前價格 spannable
                        binding.mainTextView.text =
                            SpannableString(priceString).apply {
                                setSpan(
                                    StrikethroughSpan(),
                                    indexOfForStrike1,
                                    indexOfForStrike1 + refPriceFormatted.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                // The reference price is also shrunk to 0.8 of the surrounding
                                // text size over the same range.
                                setSpan(
                                    RelativeSizeSpan(0.8f), indexOfForStrike1, indexOfForStrike1 + refPriceFormatted.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                    } else {
                        binding.mainTextView.text = priceString
                    }
                } else {
                    binding.mainTextView.text =
                        refMeaningText + "：" + priceFormatted + planPeriodText
                }
                // The sub line is hidden for every non-trial offer.
                binding.subTextView.isVisible = false
            }
        }
    }
}
