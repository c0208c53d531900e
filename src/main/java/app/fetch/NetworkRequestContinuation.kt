/*
 * Resumption state for HttpUriFetcher.executeNetworkRequest. invokeSuspend saves the result, sets
 * the label's sign bit and calls the method again with this continuation. The method's other
 * argument is passed as null on re-entry.
 */
package app.fetch

import coil.fetch.HttpUriFetcher
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
private class NetworkRequestContinuation(
    private val fetcher: HttpUriFetcher,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0

    /**
     * An IOException from the resumed network request passes straight out of this call.
     */
    @Throws(IOException::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        // Re-enters the fetcher's state machine with this continuation
        return (HttpUriFetcher::executeNetworkRequest as (HttpUriFetcher, Any?, Continuation<Any?>) -> Any?)(fetcher, null, this)
    }
}
