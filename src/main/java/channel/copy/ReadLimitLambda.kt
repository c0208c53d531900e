package channel.copy

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import kotlin.jvm.internal.Ref

/**
 * Reads without letting count pass limit; end of stream sets eofReached and leaves count
 * unchanged.
 */
class ReadLimitLambda(
    val limit: Long,
    val count: Ref.LongRef,
    val channel: ReadableByteChannel,
    val eofReached: Ref.BooleanRef,
) : ((ByteBuffer) -> Unit) {
    override fun invoke(buffer: ByteBuffer) {
        if (limit - count.element < buffer.remaining()) {
            // Shrink the buffer's limit for this read so no more than the remaining byte budget is read
            val oldLimit = buffer.limit()
            // E.g. limit 100, count 90: at most 10 bytes are read.
            buffer.limit(buffer.position() + (limit - count.element).toInt())
            channel.read(buffer).also { if (it == -1) eofReached.element = true else count.element += it.toLong() }
            buffer.limit(oldLimit)
        } else {
            val rc = channel.read(buffer)
            if (rc == -1) eofReached.element = true else count.element += rc.toLong()
        }
    }
}
