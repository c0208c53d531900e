/*
 * Keeps the product page's offer banner in step with the view model, picking one of two sources
 * from the device language. English shows a discount badge, discounted price and discount text
 * from the selected offer info. Other languages show only an expiration line built from the offer
 * deadline.
 */
package com.drasaren.tomodoko.ui.subscription

import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ProductDetailPageFragment.collectOfferInfo(binding: FragmentProductDetailPageBinding) {
    // The language is read once, when collection starts, so a locale change during collection does
    // not switch branches.
    if (Locale.getDefault().language == "en") {
        viewModel.selectedOfferInfo.collectLatest { offerInfo ->
            binding.productDetailPageOfferView.root.isVisible = offerInfo != null
            // roundToInt rounds half up, so an offPercent of 19.5 shows as 20; with no offer the
            // banner is already hidden.
            binding.productDetailPageOfferView.tvDiscountBadge.text =
                binding.root.context.getString(R.string.off_amount_text, offerInfo?.offPercent?.roundToInt().toString())
            binding.productDetailPageOfferView.tvDiscountedPrice.text = binding.root.context.getString(
                R.string.product_detail_page_price_text,
                offerInfo?.discountedPrice?.roundToInt().toString()
            )
            binding.productDetailPageOfferView.tvOriginalPrice.text =
                offerInfo?.discountText.orEmpty()
        }
    } else {
        viewModel.offerDeadline.collectLatest { deadline ->
            binding.productDetailPageOfferView.root.isVisible = !deadline.isNullOrBlank()
            binding.productDetailPageOfferView.tvOfferExpiration.text =
                getString(R.string.product_detail_page_offer_expiration_text, deadline.orEmpty())
        }
    }
}
