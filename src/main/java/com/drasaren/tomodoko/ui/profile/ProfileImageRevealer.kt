package com.drasaren.tomodoko.ui.profile

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentFriendProfilePictureViewerBinding
import kotlinx.coroutines.delay

/**
 * Shows the friend profile picture viewer's image after a short fixed delay.
 */
internal class ProfileImageRevealer(private val binding: FragmentFriendProfilePictureViewerBinding) {
  /** Waits [REVEAL_DELAY_MS], then zooms the picture to 0.6 without animation and shows it. */
  suspend fun run() {
    // Cancelling the coroutine during this wait leaves the picture hidden.
    delay(REVEAL_DELAY_MS)
    binding.profileImageView.run {
      // Zooming first means the picture is never visible at its earlier scale.
      zoomTo(0.6f, false)
      visibility = View.VISIBLE
    }
  }

  private companion object {
    /** How long to wait before showing the picture. */
    const val REVEAL_DELAY_MS = 350L
  }
}
