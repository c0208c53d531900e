/*
 * Holds Play Billing constants and helper extensions that turn ProductDetails offers into display
 * prices, billing periods and free-trial lengths, and that check a purchase list for owned or
 * pending subscriptions. The price helpers look at priceAmountMicros before trimming
 * formattedPrice. The period and trial helpers read basePlanId and the pricing phases, and the
 * offer pickers search subscriptionOfferDetails by tag or by lowest phase price. No mutable state
 * is kept.
 */
package com.drasaren.tomodoko.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

@Suppress("MemberVisibilityCanBePrivate")
object BillingUtils {
    val REF_PRODUCT_LIST = listOf(PLUS_PRICE_REF, PREMIUM_PRICE_REF)
    const val PREMIUM_PRICE_REF = "bff_premium_regular"
    const val PLUS_PRICE_REF = "bff_plus_regular"

    const val PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions"

    class BffCoinProductConfig(
        val productId: String,
        val totalAmount: Int,
        val bonusAmount: Int
    )

    /**
     * Listed by ascending totalAmount, and each productId ends with the same number as its
     * totalAmount.
     */
    val BFF_COIN_PRODUCTS = listOf(
        BffCoinProductConfig("bff.coins_100", 100, 0),
        BffCoinProductConfig("bff.coins_550", 550, 50),
        BffCoinProductConfig("bff.coins_1150", 1150, 150),
        BffCoinProductConfig("bff.coins_2500", 2500, 500),
        BffCoinProductConfig("bff.coins_5000", 5000, 1500),
        BffCoinProductConfig("bff.coins_8000", 8000, 3100),
        BffCoinProductConfig("bff.coins_18000", 18000, 8100)
    )

    const val TAG_PREMIUM = "premium"
    const val TAG_PLUS = "plus"

    fun ProductDetails.PricingPhase.getTrimmedFormattedPrice(): String {
        // Trims only whole-unit prices, so 3_000_000 micros turns "$3.00" into "$3" and "3,00 €"
        // into "3 €", while 2_990_000 micros returns formattedPrice unchanged. The suffix forms
        // handle a trailing ".00", ",00" or middle-dot "00", and the replace forms handle them
        // before a space or non-breaking space, which becomes a plain space.
        if (priceAmountMicros % 1_000_000 != 0L) return formattedPrice
        return formattedPrice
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

    fun ProductDetails.SubscriptionOfferDetails.getTrimmedFormattedPrice(): String {
        // Uses the last pricing phase, the recurring price after any trial or intro phases, so a
        // zero-priced trial is not shown; last() throws if the list is empty.
        return pricingPhases.pricingPhaseList.last().getTrimmedFormattedPrice()
    }

    fun ProductDetails.OneTimePurchaseOfferDetails.getTrimmedFormattedPrice(): String {
        // Applies the same whole-unit trimming rules as the PricingPhase version above.
        if (priceAmountMicros % 1_000_000 != 0L) return formattedPrice
        return formattedPrice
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
     *  Return true if the provided [ProductDetails.SubscriptionOfferDetails]
     *  project is a monthly offer.
     */
    fun ProductDetails.SubscriptionOfferDetails.isMonthlyOffer(): Boolean {
        return basePlanId.contains("monthly")
    }

    /**
     *  Return true if the provided [ProductDetails.SubscriptionOfferDetails]
     *  project is a yearly offer.
     */
    fun ProductDetails.SubscriptionOfferDetails.isYearlyOffer(): Boolean {
        return basePlanId.contains("yearly")
    }

    /**
     *  Return the billing period ("yearly" or "monthly") of the provided
     *  [ProductDetails.SubscriptionOfferDetails], throwing if it is neither.
     */
    fun ProductDetails.SubscriptionOfferDetails.getBillingPeriod(): String {
        // Yearly is tested first, so a basePlanId containing both words, such as
        // "monthly_to_yearly", reports "yearly"; an id with neither word throws.
        return when (basePlanId.contains("yearly")) {
            true -> "yearly"
            else -> {
                if (basePlanId.contains("monthly"))
                    "monthly"
                else
                    throw UnsupportedOperationException("Unknown billing period")
            }
        }
    }

    fun ProductDetails.SubscriptionOfferDetails.isFreeTrial(): Boolean {
        // Any zero-priced phase counts as a trial, whatever its position.
        return pricingPhases.pricingPhaseList.any {
            it.priceAmountMicros == 0L
        }
    }

    fun ProductDetails.SubscriptionOfferDetails.getFreeTrialDayCount(): Int? {
        return pricingPhases.pricingPhaseList.find {
            it.priceAmountMicros == 0L
        }?.let {
            // billingPeriod is an ISO 8601 duration: "P7D" gives 7, "P2W" gives 14, "P1M" gives 30
            // and "P1Y" gives 365. Compound periods such as "P1M2D" fail toInt, get reported and
            // yield null, and a missing period or no zero-priced phase also yields null.
            it.billingPeriod?.let { period ->
                try {
                    when {
                        period.endsWith("D") -> {
                            period.removeSuffix("D").removePrefix("P").toInt()
                        }

                        period.endsWith("W") -> {
                            period.removeSuffix("W").removePrefix("P").toInt() * 7
                        }

                        period.endsWith("M") -> {
                            period.removeSuffix("M").removePrefix("P").toInt() * 30
                        }

                        period.endsWith("Y") -> {
                            period.removeSuffix("Y").removePrefix("P").toInt() * 365
                        }

                        else -> {
                            null
                        }
                    }
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                    null
                }
            }
        }
    }

    /**
     * Any product name without "premium" is treated as plus, only the first product id of each
     * purchase is checked, and a null list returns false.
     */
    fun deviceHasGooglePlaySubscription(purchases: List<Purchase>?, product: String): Boolean {
        // 獲取產品類型，premium 或 plus
        val productType = if ("premium" in product) "premium" else "plus"

        // 尋找包含特定產品類型的購買
        val purchase = purchases?.find { it.products[0].contains(productType) }

        // 如果找到購買的產品則返回 true，否則返回 false
        return purchase != null
    }

    fun deviceHasPendingPurchase(purchases: List<Purchase>?): Boolean {
        // A null list counts as having no pending purchase.
        return purchases?.any { it.purchaseState == Purchase.PurchaseState.PENDING } ?: false
    }

    fun ProductDetails.getRefPrice(billingPeriod: String): ProductDetails.PricingPhase? {
        // Takes the first offer, in list order, whose tag contains billingPeriod as a substring,
        // then returns that offer's first phase, which is the trial phase when the offer has one.
        // Returns null when no offer matches or there are no subscription offers.
        val pricingPhases = this.subscriptionOfferDetails?.find { offerDetails ->
            offerDetails.offerTags.any { tag -> tag.contains(billingPeriod) }
        }
        return pricingPhases?.pricingPhases?.pricingPhaseList?.get(0)
    }

    fun List<ProductDetails.SubscriptionOfferDetails>.findLeastPriceOffer(): ProductDetails.SubscriptionOfferDetails? {
        // Find the PricingPhase with the lowest price
        val pricingPhase = this
            .flatMap { it.pricingPhases.pricingPhaseList }
            .minByOrNull { it.priceAmountMicros }

        // Find the corresponding SubscriptionOfferDetails object
        return this.find { offerDetails ->
            offerDetails.pricingPhases.pricingPhaseList.any { pricing ->
                pricing.priceAmountMicros == pricingPhase?.priceAmountMicros
            }
        }
    }

}
