/*
 * Has three roles chosen by mode. Mode 0 handles a live sticker, mode 1 reads from a channel into
 * a buffer, and any other mode writes a buffer to the channel. In the channel modes, a shared
 * Ref.LongRef counts the bytes moved so far and limit caps it, so repeated calls with fresh
 * buffers stop at the cap. Each constructor sets only the fields its modes read.
 */
package com.drasaren.tomodoko.ui.chat.room

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.WritableByteChannel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class StickerObserverLambda : (Any?) -> Any? {
    private lateinit var chatRoomFragment: ChatRoomFragment
    private lateinit var binding: FragmentChatRoomBinding
    private lateinit var position: Ref.LongRef
    private lateinit var channel: WritableByteChannel
    private var limit: Long = 0
    private var bytesRead: Int = 0
    private var mode = 0

    // Handles received stickers newer than the given timestamp
    constructor(chatRoomFragment: ChatRoomFragment, limit: Long, binding: FragmentChatRoomBinding) {
        this.mode = 0
        this.chatRoomFragment = chatRoomFragment
        this.limit = limit
        this.binding = binding
    }

    // Copies buffers to or from a channel until the position reaches the limit
    constructor(limit: Long, ref: Ref.LongRef, channel: WritableByteChannel, mode: Int) {
        this.mode = mode
        this.limit = limit
        this.position = ref
        this.channel = channel
    }

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val stickerMessageReceived = p1 as StickerMessageReceived
                chatRoomFragment.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    StickerReceivedHandler(
                        chatRoomFragment,
                        stickerMessageReceived,
                        limit,
                        binding
                    )
                }
                // Returns Unit at once. StickerReceivedHandler runs later on the IO dispatcher and
                // is dropped if the lifecycle scope is cancelled first.
                return Unit
            }
            1 -> {
                val byteBuffer = p1 as ByteBuffer
                val ref = position
                // This limit is inclusive. With limit = 99 and 90 bytes counted, 10 bytes remain. A
                // buffer holding 64 is narrowed to 10 for this read.
                val remainingSize = limit - ref.element + 1
                bytesRead = if (remainingSize < byteBuffer.remaining()) {
                    val originalLimit = byteBuffer.limit()
                    byteBuffer.limit(byteBuffer.position() + remainingSize.toInt())
                    // The channel is cast to FileChannel here, so mode 1 needs a FileChannel even
                    // though the field is declared as WritableByteChannel.
                    val read = (channel as FileChannel).read(byteBuffer)
                    // Restoring the original limit leaves the buffer's remaining bytes available
                    // for the caller's next use.
                    byteBuffer.limit(originalLimit)
                    read
                } else {
                    (channel as FileChannel).read(byteBuffer)
                }
                if (bytesRead > 0) {
                    ref.element += bytesRead.toLong()
                }
                // Returns false at end of stream or once the count passes limit. In the example
                // above the count becomes 100, which is past 99, so reading stops.
                if (bytesRead == -1 || position.element > limit) {
                    return false
                }
                return true
            }
            else -> {
                val buffer = p1 as ByteBuffer
                val ref = position
                val i2 = limit
                // This limit is exclusive. With limit = 100 and 90 counted, exactly 10 bytes are
                // written.
                val length = i2 - ref.element
                if (length < buffer.remaining()) {
                    val limit = buffer.limit()
                    buffer.limit(buffer.position() + length.toInt())
                    // A write may move fewer bytes than asked, so this loops until the narrowed
                    // window is empty.
                    while (buffer.hasRemaining()) {
                        channel.write(buffer)
                    }
                    buffer.limit(limit)
                    ref.element += length
                } else {
                    // Here the whole buffer fits under the cap, so the count grows by the bytes
                    // actually written.
                    var bytesWritten: Long = 0
                    while (buffer.hasRemaining()) {
                        bytesWritten += channel.write(buffer)
                    }
                    ref.element += bytesWritten
                }
                return Unit
            }
        }
    }
}
