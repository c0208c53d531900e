/*
 * A callable that stops its holder's shimmer animation and hides the shimmer layout when invoked.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import androidx.core.view.isVisible

class HideShimmerAction(private val holder: ProfilePictureAdapter.ViewHolder) : () -> Unit {
    override fun invoke() {
        holder.binding.shimmerEffectLayout.run {
            stopShimmer()
            isVisible = false
        }
    }
}
