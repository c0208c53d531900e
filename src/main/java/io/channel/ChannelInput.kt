/*
 * Adapts a blocking ReadableByteChannel to ktor's Input. The Input base class pulls bytes into
 * pooled chunk buffers through fill, and closing the Input closes the channel.
 */
package io.channel

import io.ktor.utils.io.bits.Memory
import io.ktor.utils.io.bits.sliceSafe
import io.ktor.utils.io.core.Input
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.pool.ObjectPool
import java.nio.channels.ReadableByteChannel
import java.nio.channels.SelectableChannel

class ChannelInput(val channel: ReadableByteChannel, pool: ObjectPool<ChunkBuffer>) : Input(pool = pool) {
    init {
        // A SelectableChannel in non-blocking mode is refused at construction. Other channel types
        // are not checked.
        if (channel is SelectableChannel && !channel.isBlocking) {
            throw IllegalArgumentException("Non-blocking channels are not supported")
        }
    }

    override fun closeSource() {
        channel.close()
    }

    override fun fill(destination: Memory, offset: Int, length: Int): Int {
        val rc = channel.read(destination.buffer.sliceSafe(offset, length))
        // read returns -1 at end of stream, and clamping turns that into 0 bytes filled.
        return rc.coerceAtLeast(0)
    }
}
