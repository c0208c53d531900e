/*
 * Builds the sticker page UI state from membership, a nullable count and the fully-downloaded
 * flag, reading the view model's packageId at each call.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import com.drasaren.tomodoko.data.user.membership.Membership

internal class StickerPageStateBuilder(private val viewModel: StickerPageViewModel) : suspend (
    Membership?,
    Int?,
    Boolean
) -> StickerPageUiState {
    override suspend fun invoke(
        membership: Membership?,
        count: Int?,
        shouldShowStickerFullyDownloadedMsg: Boolean
    ) = StickerPageUiState(viewModel.packageId, membership, count, shouldShowStickerFullyDownloadedMsg)
}
