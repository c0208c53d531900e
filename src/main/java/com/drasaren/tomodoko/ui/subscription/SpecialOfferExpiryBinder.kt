/*
 * Shows when a special offer expires, formatted with a date pattern from resources, or hides the
 * text view when no expiry time is given.
 */
package com.drasaren.tomodoko.ui.subscription

import androidx.core.view.isGone
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding
import com.drasaren.tomodoko.utility.toDateString

class SpecialOfferExpiryBinder(
    private val expiryMillis: Long?,
    private val binding: FragmentProductDetailPageBinding,
    private val fragment: ProductDetailPageFragment
) {
    /**
     * The expiry is fixed when the binder is built, so a changed expiry needs a new binder;
     * SpecialOfferBadgeBinder also writes this text view.
     */
    fun bind() {
        binding.specialOfferDurationTextView.isGone = expiryMillis == null
        expiryMillis?.let {

            val expiryMillisLocaleDate = it.toDateString(
                fragment.getString(R.string.special_offer_date_format)
            )

            val savingsText = fragment.getString(
                R.string.special_offer_expiry_date,
                expiryMillisLocaleDate
            )
            binding.specialOfferDurationTextView.text = savingsText
        }
    }
}
