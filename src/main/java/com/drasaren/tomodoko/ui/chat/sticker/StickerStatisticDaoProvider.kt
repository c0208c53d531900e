/*
 * Supplies the sticker statistics DAO on demand, getting the cache database through the view
 * model's appContext at each call.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.data.db.cache.sticker.StickerStatisticDao

internal class StickerStatisticDaoProvider(private val viewModel: StickerPageViewModel) : () -> StickerStatisticDao {
    override fun invoke() = CacheDatabase.getInstance(viewModel.appContext).stickerStatisticDao()
}
