package com.drasaren.tomodoko.ui.chat.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.chat.room.ChatRoomViewModel
import com.drasaren.tomodoko.utility.DialogUtils

class StaticStickerPageFragment : BaseStickerPageFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the parent fragment, so this page gets the same ChatRoomViewModel instance as
        // the host; it is assigned before super.onCreateView runs.
        chatRoomViewModel =
            ViewModelProvider(requireParentFragment())[ChatRoomViewModel::class.java]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Static pages register no animation event; playStickerAnim below is empty too.
     */
    override fun setPlayStickerAnimationEvent(event: (StickerItemUiModel.StickerItem, IntArray, Int) -> Unit) {}

    /**
     * Plain stickers send nothing here and PlaceHolder is ignored; only WhatsUp reacts, with a
     * hint dialog.
     */
    override fun sendSticker(item: StickerItemUiModel, count: Int) {
        if (item is StickerItemUiModel.StickerItem) {
            // Do Nothing
        } else if (item is StickerItemUiModel.WhatsUp) {
            with(DialogUtils) {
                showDialog(getString(R.string.drawable_whats_up_disabled_hint))
            }
        }
    }

    override fun playStickerAnim(
        item: StickerItemUiModel.StickerItem,
        position: IntArray,
        count: Int
    ) {}

    private lateinit var chatRoomViewModel: ChatRoomViewModel
}
