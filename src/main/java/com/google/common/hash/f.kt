package com.google.common.hash

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.Arrays

class f(expectedInputSize: Int) :
        ByteArrayOutputStream(expectedInputSize) {

    /** Returns the internal buffer without copying it. */
    fun d(): ByteArray? = buf

    /**
     * Like [d], but the returned buffer is checked to be non-null.
     */
    fun e(): ByteArray = buf

    /** Returns the number of valid bytes in the internal buffer. */
    fun f(): Int = count

    /**
     * Appends the remaining bytes in a byte buffer to the end of this output stream,
     * growing the internal array to exactly the needed size if they do not fit.
     */
    fun g(buffer: ByteBuffer) {
        val remaining: Int = buffer.remaining()

        val currentLengthNeeded: Int = count + remaining
        // Growth is exact rather than amortised, so repeated appends that overflow copy the whole
        // array each time.
        if (currentLengthNeeded > buf.size) {
            buf = Arrays.copyOf(buf, currentLengthNeeded)
        }

        // This moves the source buffer's position up to its limit, so the bytes are consumed from
        // the caller's buffer.
        buffer.get(buf, count, remaining)

        count += remaining
    }
}
