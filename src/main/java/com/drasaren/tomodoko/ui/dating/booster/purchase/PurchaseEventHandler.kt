/*
 * Reacts to an event chosen by index: index 0 shows or hides the loading panel from a Boolean, and
 * any other index shows a short success toast.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase

import android.view.View
import android.widget.Toast
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetBoosterPurchaseBinding

internal class PurchaseEventHandler(
    private val binding: BottomSheetBoosterPurchaseBinding,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // p1 must be a non-null Boolean here, or the cast throws.
                binding.localLoadingPanel.visibility =
                    if (p1 as Boolean) View.VISIBLE else View.GONE
            }

            else -> {
                p1 as Int?
                Toast.makeText(
                    binding.root.context,
                    binding.root.context.getString(R.string.adding_like_success),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
