/*
 * Renders the purchase button and the auto-renew note from the current ui model, and attaches the
 * click action that fits that model. A coin model shows the coin amount with a coin icon and buys
 * through BoosterClickAction. A subscription model shows the last offer's price and subscribes
 * through SubscribeClickAction. A null model shows a loading spinner and gets a click that does
 * nothing.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.BottomSheetBoosterPurchaseBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.util.Locale

class BoosterPurchaseUiBinder(
    private val binding: BottomSheetBoosterPurchaseBinding,
    private val sheet: BoosterPurchaseBottomSheet,
) {
    /**
     * Each branch sets the button text, icon, spinner and reminder text, so nothing from an
     * earlier call is left over when the model changes.
     */
    fun bind(boosterUiModel: BoosterPurchaseUiModel?) {
        // binding states
        when (boosterUiModel) {
            is BoosterPurchaseUiModel.BffCoin -> {
                binding.buttonTextView.apply {
                    text =
                        "${boosterUiModel.coinAmount}${sheet.getString(R.string.label_unit_month)}"

                    val coinIcon = ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_coin
                    )
                    setCompoundDrawablesWithIntrinsicBounds(coinIcon, null, null, null)
                }
                binding.buttonLoadingAnimation.isVisible = false
                binding.automaticallyChargeReminderTextView.text = ""

                binding.btnPurchase.setOnSingleClickListener(
                    BoosterClickAction(sheet, 0)
                )
            }

            is BoosterPurchaseUiModel.Subscription -> {
                // Takes the last subscription offer. A missing or empty offer list gives null,
                // which keeps the spinner showing until a price is known.
                val pricingPhase = boosterUiModel.productDetails.subscriptionOfferDetails
                    ?.lastOrNull()
                    ?.let { with(BillingUtils) { (it).getTrimmedFormattedPrice() } }

                if (pricingPhase != null) {
                    binding.buttonTextView.text =
                        pricingPhase + sheet.getString(R.string.label_unit_month)
                    binding.buttonLoadingAnimation.isVisible = false
                } else {
                    binding.buttonTextView.text = ""
                    binding.buttonLoadingAnimation.isVisible = true
                }
                binding.buttonTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                // Only English locales get the auto-renew text. pricingPhase can still be null
                // here and is passed to the format string unchanged.
                binding.automaticallyChargeReminderTextView.text =
                    if (Locale.getDefault().language == "en")
                        sheet.getString(R.string.text_auto_renew_description, pricingPhase) else ""

                binding.btnPurchase.setOnSingleClickListener(
                    SubscribeClickAction(
                        sheet,
                        boosterUiModel,
                    )
                )
            }

            else -> {
                // A null model (no product details yet) gets a no-op click and a spinner.
                binding.btnPurchase.setOnSingleClickListener(EmptyClickAction)
                binding.buttonTextView.apply {
                    text = ""
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                binding.buttonLoadingAnimation.isVisible = true
                binding.automaticallyChargeReminderTextView.text = ""
            }
        }
    }
}
