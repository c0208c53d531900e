/*
 * Moves the send-friend-request button as the sheet slides, so the button follows the sheet's
 * visible bottom edge.
 */
package com.drasaren.tomodoko.ui.profile

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding
import com.drasaren.tomodoko.utility.convertDpToPx

class BottomSheetSlideCallback(
    private val behavior: BottomSheetBehavior<FrameLayout>,
    private val binding: BottomSheetProfileBinding
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // The part of the sheet that lies below the peek height. For example, a 900 px sheet with
        // a 300 px peek gives 600.
        val delta = bottomSheet.height.minus(behavior.peekHeight)
        binding.btnSendFriendRequest.run {
            if (slideOffset <= 0) {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        bottomMargin = delta + binding.root.context.convertDpToPx(36f)
                    }
            } else {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        // The hidden part shrinks as the offset grows. With delta 600, 36 dp taken
                        // as 108 px and an offset of 0.5, the margin is 600 + 108 − 300 = 408. At
                        // an offset of 1 only the 36 dp remains.
                        bottomMargin = delta + binding.root.context.convertDpToPx(36f) - (delta * slideOffset).toInt()
                    }
            }
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
}
