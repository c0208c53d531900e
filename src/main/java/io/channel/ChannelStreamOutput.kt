/*
 * Adapts either a WritableByteChannel or an OutputStream to ktor's Output. The base class hands
 * each chunk to flush, which writes exactly length bytes starting at offset to the target selected
 * by mode. Closing the Output closes that target.
 */
package io.channel

import io.ktor.utils.io.bits.Memory
import io.ktor.utils.io.bits.sliceSafe
import io.ktor.utils.io.core.Output
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.pool.ObjectPool
import io.ktor.utils.io.streams.byteArrayPool
import java.io.Closeable
import java.io.OutputStream
import java.nio.channels.WritableByteChannel

// mode 0 writes to a WritableByteChannel, mode 1 to an OutputStream
class ChannelStreamOutput private constructor(
    val target: Closeable,
    val mode: Int,
    pool: ObjectPool<ChunkBuffer>,
) : Output(pool) {
    /**
     * The private primary constructor is reachable only through these two, so mode always matches
     * the target's real type and the casts below hold.
     */
    constructor(channel: WritableByteChannel, pool: ObjectPool<ChunkBuffer>) : this(channel, 0, pool)
    constructor(pool: ObjectPool<ChunkBuffer>, stream: OutputStream) : this(stream, 1, pool)

    override fun flush(source: Memory, offset: Int, length: Int) {
        when (mode) {
            // A channel write may take only part of the slice, so it repeats until the slice has
            // no bytes left.
            0 -> source.buffer.sliceSafe(offset, length).let { buffer ->
                while (buffer.hasRemaining()) {
                    (target as WritableByteChannel).write(buffer)
                }
            }
            else -> {
                // A writable heap buffer exposes its backing array, so those bytes go straight to
                // the stream, with arrayOffset added to offset. Read-only or direct buffers take
                // the copy path instead.
                if (source.buffer.hasArray() && !source.buffer.isReadOnly) {
                    (target as OutputStream).write(source.buffer.array(), source.buffer.arrayOffset() + offset, length)
                } else {
                    val tempBuffer = byteArrayPool.borrow()
                    val buffer = source.buffer.sliceSafe(offset, length)
                    try {
                        while (true) {
                            // The slice is copied out in pieces no larger than the borrowed array.
                            // For example, 10000 bytes with a 4096-byte array are written as 4096,
                            // 4096 and 1808 bytes, and the loop stops when 0 remain.
                            val rc = buffer.remaining().coerceAtMost(tempBuffer.size)
                            if (rc == 0) break
                            buffer.get(tempBuffer, 0, rc)
                            (target as OutputStream).write(tempBuffer, 0, rc)
                        }
                    } finally {
                        // The borrowed array goes back to the pool even when a write throws.
                        byteArrayPool.recycle(tempBuffer)
                    }
                }
            }
        }
    }

    override fun closeDestination() {
        when (mode) {
            0 -> (target as WritableByteChannel).close()
            else -> (target as OutputStream).close()
        }
    }
}
