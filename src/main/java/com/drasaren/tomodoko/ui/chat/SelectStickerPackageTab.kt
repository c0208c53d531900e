/*
 * Selects the tab whose page is the sticker package with the given id, after a short pause. It
 * stops silently when the adapter, the page or the tab is missing.
 */
package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.ui.chat.sticker.StickerPageUiModel
import kotlinx.coroutines.delay

/**
 * Scroll to specific sticker package position
 */
internal suspend fun selectStickerPackageTab(sheet: AgentBottomSheet, sourcePackageId: Int) {
    // Suspends the coroutine for 100 ms without blocking the thread before the adapter is read.
    delay(100)
    // indexOfFirst gives -1 when no package matches; getTabAt(-1) then returns null and the
    // function returns.
    val tabPosition = sheet.adapter?.stickerPages?.indexOfFirst { stickerPage ->
        stickerPage is StickerPageUiModel.StickerPackage && stickerPage.packageId == sourcePackageId
    } ?: return
    val tab = sheet.binding.tabLayout.getTabAt(tabPosition) ?: return
    tab.select()
}
