/*
 * Holds the suspended state of BitmapFactoryDecoder.decode between suspension points.
 */
package app.decode

import coil.decode.BitmapFactoryDecoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Semaphore

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
private class DecodeContinuation(private val decoder: BitmapFactoryDecoder, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null
    /**
     * Step index of the state machine. invokeSuspend sets its sign bit so decode treats the call
     * as a resumption, not a fresh call.
     */
    var label: Int = 0
    
    /**
     * Values decode keeps across a suspension: a payload and the semaphore it works with.
     */
    var payload: Any? = null
    var semaphore: Semaphore? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Integer.MIN_VALUE
        // Re-enters the decoder's state machine with this continuation
        return (BitmapFactoryDecoder::decode as (BitmapFactoryDecoder, Continuation<Any?>) -> Any?)(decoder, this)
    }
}
