/*
 * A sticker page that sends plain static sticker messages into the hosting chat room and plays no
 * send animation. onCreateView binds the ChatRoomViewModel owned by the parent fragment before the
 * base view creation runs. sendSticker relies on that binding, so it must not run before the view
 * exists. Both animation hooks are empty.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.chat.room.ChatRoomViewModel
import com.drasaren.tomodoko.ui.chat.room.MessageToSend
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.DialogUtils

class StaticStickerPageFragment : BaseStickerPageFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the parent fragment, so this page and the room share one view model instance,
        // and the lateinit field is set before anything can send.
        chatRoomViewModel =
            ViewModelProvider(requireParentFragment())[ChatRoomViewModel::class.java]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Empty, so this page keeps no animation callback.
     */
    override fun setPlayStickerAnimationEvent(event: (StickerItemUiModel.StickerItem, IntArray, Int) -> Unit) {}

    /**
     * Stickers go to the hosting room and PlaceHolder is ignored; WhatsUp only shows a hint
     * dialog.
     */
    override fun sendSticker(item: StickerItemUiModel, count: Int) {
        // A null display text is sent as an empty string. The parent must be a ChatRoomFragment
        // for the cast to succeed, and a null pmUserProps passes a null uid.
        if (item is StickerItemUiModel.StickerItem) {
            // Sent as a static sticker message of the room that hosts this page.
            chatRoomViewModel.sendMessage(
                MessageToSend.StickerMessage(
                    ChatStickerUtils.getStickerDisplayText(item.packageId, item.stickerId).orEmpty(),
                    item.packageId,
                    item.stickerId,
                ),
                (requireParentFragment() as ChatRoomFragment).pmUserProps?.uid,
            )
        } else if (item is StickerItemUiModel.WhatsUp) {
            with(DialogUtils) {
                showDialog(getString(R.string.drawable_whats_up_disabled_hint))
            }
        }
    }

    /**
     * Empty, so sending from this page never animates, whatever the count.
     */
    override fun playStickerAnim(
        item: StickerItemUiModel.StickerItem,
        position: IntArray,
        count: Int
    ) {}

    private lateinit var chatRoomViewModel: ChatRoomViewModel
}
