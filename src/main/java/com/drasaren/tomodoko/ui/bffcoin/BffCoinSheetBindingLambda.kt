/*
 * Writes observed values into the coin purchase sheet's views. The mode passed to the constructor
 * is fixed for each instance, and the same mode also picks the target view inside applyVisibility.
 */
package com.drasaren.tomodoko.ui.bffcoin

import android.view.View
import android.widget.Toast
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.OneTimeProductPurchaseResult
import com.drasaren.tomodoko.databinding.BottomSheetBffCoinPurchaseBinding

// One callback type shared by several observers; mode picks which part of the sheet it updates.
class BffCoinSheetBindingLambda(
    private val binding: BottomSheetBffCoinPurchaseBinding,
    private val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            // The string template prints a null count as " null"; any non-null value must be an
            // Int, or the cast throws.
            0 -> binding.currentCoinTextView.text = " ${p1 as Int?}"
            // This branch and the else branch expect a non-null Boolean, because the cast throws
            // on null.
            1 -> applyVisibility(p1 as Boolean)
            2 -> {
                // Only ProductNotFound and ClientNotReady show the unavailable toast; other
                // results, including null, are ignored.
                val purchaseResult = p1 as OneTimeProductPurchaseResult?
                if (purchaseResult is OneTimeProductPurchaseResult.ProductNotFound ||
                    purchaseResult is OneTimeProductPurchaseResult.ClientNotReady
                ) {
                    Toast.makeText(
                        binding.root.context,
                        binding.root.context.getString(R.string.main_bff_coin_market_unavailable_toast_text),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }

            else -> applyVisibility(p1 as Boolean)
        }
    }

    /**
     * Mode 1 toggles the first-purchase bonus layout. Every other mode, including 0 and 2 when
     * this is called directly, toggles the local loading panel. GONE also frees the view's layout
     * space.
     */
    fun applyVisibility(visible: Boolean) {
        when (mode) {
            1 -> binding.firstPurchaseBonusLayout.visibility = if (visible) View.VISIBLE else View.GONE
            else -> binding.localLoadingPanel.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
