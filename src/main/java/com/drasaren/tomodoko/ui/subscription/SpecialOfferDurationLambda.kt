/*
 * Shows or hides the special-offer deadline text on the product detail page; update() formats
 * durationMillis with toDateString using the date_format_y_m_d pattern and puts it into the
 * time-limited trial message.
 */
package com.drasaren.tomodoko.ui.subscription

import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageV2Binding
import com.drasaren.tomodoko.utility.toDateString

class SpecialOfferDurationLambda(
    private val durationMillis: Long?,
    private val binding: FragmentProductDetailPageV2Binding,
    private val fragment: ProductDetailPageFragmentV2
) {
    fun update() {
        // A null durationMillis hides the text view and leaves its previous text untouched.
        binding.specialOfferDurationTextView.isVisible = durationMillis != null
        if (durationMillis != null)
            binding.specialOfferDurationTextView.text = fragment.getString(
                R.string.plan_free_trial_time_limited,
                durationMillis.toDateString(
                    fragment.getString(R.string.date_format_y_m_d)
                )
            )
    }
}
