/*
 * Collects the selected product id and restyles the subscription sheet to match: the premium
 * product gets the premium badge, gold ripple and premium decoration, while every other id gets
 * the plus styling.
 */
package com.drasaren.tomodoko.ui.subscription

import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionBinding
import com.drasaren.tomodoko.enums.MembershipType
import kotlinx.coroutines.flow.collectLatest

class SelectedProductCollector(
    private val sheet: SubscriptionBottomSheet,
    private val binding: BottomSheetSubscriptionBinding,
) {
    suspend fun collect() {
        sheet.viewModel.selectedProduct.collectLatest { productId ->
            val isPremium = productId == sheet.viewModel.getPremiumProductId()
            if (isPremium) {
                binding.badgeView.overrideContent(MembershipType.PREMIUM.type)
                // The animation is set before playAnimation so the ripple plays in the colour of
                // the current selection.
                binding.rippleEffect.setAnimation("marker_ripple_effect_gold.json")
                binding.rippleEffect.playAnimation()
                binding.rippleEffect.isVisible = true
                binding.decorationImageView.setImageResource(R.drawable.ic_premium_animate)
            } else {
                binding.badgeView.overrideContent(MembershipType.PLUS.type)
                binding.rippleEffect.setAnimation("marker_ripple_effect_pink.json")
                binding.rippleEffect.playAnimation()
                binding.rippleEffect.isVisible = true
                binding.decorationImageView.setImageResource(R.drawable.ic_plus_animate)
            }
        }
    }
}
