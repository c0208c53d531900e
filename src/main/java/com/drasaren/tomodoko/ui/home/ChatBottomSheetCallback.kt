/*
 * Moves the home screen's banner placeholder and agent action row with the chat sheet as it
 * slides, and reacts to the sheet hiding or expanding. onSlide derives one bottom margin from the
 * slide offset and applies it to the banner only when the sticker-ad config is on. It then posts a
 * task that places the action row above the banner. onStateChanged passes each state to the
 * sheet's own listener before its own handling.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.chat.AgentBottomSheet
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs

class ChatBottomSheetCallback(
    private val sheet: AgentBottomSheet,
    private val fragment: HomeFragment,
    private val homeBinding: FragmentHomeBinding,
    private val googleMap: GoogleMap,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val initBannerHeight = homeBinding.root.context.resources.getDimension(R.dimen.sticker_view_max_height)
        val sheetHeight = bottomSheet.measuredHeight
        if (AppStartResultAndConfigs.getShowAdOnStickerView(homeBinding.root.context)) {
            homeBinding.root.context.convertDpToPx(20f)
        }
        val initOffset = initBannerHeight
        // The margin is interpolated from the banner height. Below collapsed (offset -1 to 0) it
        // shrinks to 0 at hidden, and above collapsed it grows toward the sheet height at
        // expanded. For example, with a height of 100px, an offset of -0.5 gives 50, and a 900px
        // sheet at offset 0.5 gives 100 + 800 * 0.5 = 500.
        val newMargin = if (slideOffset <= 0) {
            (initOffset * (1f + slideOffset)).toInt()
        } else (initOffset + (sheetHeight - initOffset) * slideOffset).toInt()
        val showAdOnSticker = AppStartResultAndConfigs.getShowAdOnStickerView(homeBinding.root.context)
        if (showAdOnSticker) {
            with(homeBinding.bannerPlaceHolder) {
                (layoutParams as ConstraintLayout.LayoutParams).bottomMargin = newMargin
                requestLayout()
            }
        }
        with(homeBinding) {
            // Keep the action layout above the banner, or 15dp above the sheet when there is no banner height
            val f: () -> Unit = {
                var m = bannerPlaceHolder.measuredHeight
                val params = agentRelatedActionLayout.layoutParams as ViewGroup.MarginLayoutParams
                if (m == 0 || !showAdOnSticker) {
                    val context = agentRelatedActionLayout.context
                    m = context?.let { it.convertDpToPx(15f) } ?: 0
                }
                val bottomMargin = newMargin + m
                params.bottomMargin = bottomMargin
                agentRelatedActionLayout.layoutParams = params
            }
            // The task runs on the banner's message queue after this callback returns, so it reads
            // the banner's measured height at that later point.
            bannerPlaceHolder.post(f)
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // This is forwarded before the handling below, so the sheet's listener also sees the
        // states this callback ignores.
        sheet.onStateChanged?.invoke(newState)
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                fragment.setWhenMovingChatBottomSheetEvent(homeBinding, googleMap)
                with(fragment) { homeBinding.setFocusAgentFromArgs(googleMap) }
                homeBinding.agentRelatedActionLayout.visibility = View.GONE
                fragment.viewModel.setRandomizedPromptPage()
            }
            // The actions show, and the feed, whose header they would cover, hides as for the other
            // sheets (the shared callback shows it again when this sheet hides).
            BottomSheetBehavior.STATE_EXPANDED -> {
                homeBinding.agentRelatedActionLayout.visibility = View.VISIBLE
                homeBinding.bottomSheetSocialFeed.hide()
            }
            else -> {}
        }
    }
}
