package com.drasaren.tomodoko.ui.invitation.friendrequest

import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * Plays a Lottie animation, optionally making the view visible first.
 * Meant to be posted to the view.
 */
internal class PlayAnimationRunnable(
    private val animationView: LottieAnimationView,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Only mode 1 changes visibility; modes 0 and others assume the view is already visible.
        when (mode) {
            // Mode 0: Play animation immediately
            0 -> {
                animationView.playAnimation()
            }

            // Mode 1: Make view visible and play animation
            1 -> {
                // Visibility is set before playing so the first frames are shown.
                animationView.visibility = View.VISIBLE
                animationView.playAnimation()
            }

            // Default case is same as mode 0
            else -> {
                animationView.playAnimation()
            }
        }
    }
}
