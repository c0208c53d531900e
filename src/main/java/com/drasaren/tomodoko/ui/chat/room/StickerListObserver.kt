/*
 * Observer for the chat room's sticker data, with two modes. In mode 0 it takes a list of pending
 * stickers, prepares their animation and then starts watching live stickers. In any other mode it
 * takes a result pair and shows a toast on failure.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.widget.Toast
import com.drasaren.tomodoko.ObserverFunctionAdapter
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding

class StickerListObserver : (Any?) -> Unit {
    private lateinit var binding: FragmentChatRoomBinding
    private lateinit var chatRoomFragment: ChatRoomFragment
    private var i: Int = 0

    constructor(chatRoomFragment: ChatRoomFragment, binding: FragmentChatRoomBinding) {
        this.i = 0
        this.chatRoomFragment = chatRoomFragment
        this.binding = binding
    }

    /**
     * Takes the mode from alreadyReadBytes, so any nonzero value makes invoke treat its argument
     * as a result pair.
     */
    constructor(binding: FragmentChatRoomBinding, fragment: ChatRoomFragment, alreadyReadBytes: Int) {
        this.i = alreadyReadBytes
        this.binding = binding
        this.chatRoomFragment = fragment
    }

    private fun showErrorToast(pair: Pair<Boolean, String>) {
        val (success, _) = pair
        if (!success) {
            Toast.makeText(binding.root.context, chatRoomFragment.getString(2132017739), Toast.LENGTH_SHORT).show()
        }
    }

    override fun invoke(p1: Any?) {
        when (i) {
            0 -> {
                val stickers = p1 as List<StickerMessageReceived>?
                if (stickers != null) {
                    if (stickers.isNotEmpty()) {
                        chatRoomFragment.prepareShowStickerViewAnimation(binding, stickers)
                    }
                    // The first sticker's timestamp becomes the cutoff for live stickers, and an
                    // empty list gives 0. With a first timestamp of 500, a live sticker at 500 is
                    // skipped and one at 501 goes on to further checks.
                    val timestamp = stickers.firstOrNull()?.timestamp ?: 0L
                    chatRoomFragment.viewModel.stickerReceived.observe(chatRoomFragment.viewLifecycleOwner, ObserverFunctionAdapter { StickerObserverLambda(chatRoomFragment, timestamp, binding)(it) })
                }
            }
            else -> {
                // Only a false first element shows the toast, and the string in the pair is
                // ignored.
                showErrorToast(p1 as Pair<Boolean, String>)
            }
        }
    }
}
