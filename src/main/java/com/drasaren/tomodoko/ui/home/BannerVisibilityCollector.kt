/*
 * Shows the latest home-map banner in its placeholder, or clears it when the view is null, and
 * sets the chat sheet's corner rounding and nearby bottom margins to match.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs

class BannerVisibilityCollector(
    private val binding: FragmentHomeBinding,
) : suspend (View?) -> Unit {

    override suspend fun invoke(bannerView: View?) {
        binding.btnRemoveBanner.isVisible = bannerView != null
        if (bannerView != null) {
            (bannerView.parent as? ViewGroup)?.removeAllViews()
            binding.bannerPlaceHolder.apply {
                removeAllViews()
                addView(bannerView)
                // Posting defers the bottom panel layout update until after the new banner has
                // been laid out.
                post(BottomPanelLayoutUpdater(binding, this))
            }

            // Corners are rounded only when the ad is not shown on the sticker view.
            binding.bottomSheetChat.setBackgroundCornerRounded(
                AppStartResultAndConfigs.getShowAdOnStickerView(
                    binding.root.context
                ).not()
            )
        } else {
            binding.bannerPlaceHolder.removeAllViews()
            val curveRadius = binding.root.context.convertDpToPx(16f)

            binding.botPanel.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = 0
            }

            binding.bottomSheetChat.setBackgroundCornerRounded(true)

            if (binding.bottomSheetChat.isShowing()) {
                val aiBottomSheetHeight = binding.bottomSheetChat.measuredHeight

                binding.agentRelatedActionLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Lifts the action layout above the open sheet plus the radius: a 600 px sheet
                    // and a 32 px radius give 632.
                    bottomMargin = aiBottomSheetHeight + curveRadius
                }
            }
        }
    }
}
