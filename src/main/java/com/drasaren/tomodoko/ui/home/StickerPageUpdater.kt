package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.chat.sticker.StickerPageCollectionAdapter

/**
 * 以新的 sticker 頁面清單更新 [StickerPageCollectionAdapter]。
 * */
internal fun StickerPageUpdater(stickerPageFragment: StickerPageCollectionAdapter) =
    stickerPageFragment::updateStickerPage
