/*
 * Shows the refresh option layout for true, and for false sets it GONE through isVisible.
 */
package com.drasaren.tomodoko.ui.chat

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.BottomSheetRoomListBinding

class RefreshOptionVisibilityLambda(
    private val binding: BottomSheetRoomListBinding,
) {
    operator fun invoke(visible: Boolean) {
        binding.refreshOptionLayout.isVisible = visible
    }
}
