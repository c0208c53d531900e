/*
 * Stores the suspended state of HttpUriFetcher.fetch. On resumption it records the result, flags
 * the label and calls fetch again with itself, so execution continues at the saved step.
 */
package app.fetch

import coil.disk.DiskCache
import coil.fetch.HttpUriFetcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
private class FetchContinuation(
    private val fetcher: HttpUriFetcher,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0

    /**
     * Values fetch keeps across suspension points: the fetcher, a disk-cache snapshot and cached
     * data.
     */
    var currentFetcher: HttpUriFetcher? = null
    var snapshot: DiskCache.Snapshot? = null
    var cachedData: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resumption, and the low bits keep the step index.
        this.label = this.label or Integer.MIN_VALUE
        // Re-enters the fetcher's state machine with this continuation
        return (HttpUriFetcher::fetch as (HttpUriFetcher, Continuation<Any?>) -> Any?)(fetcher, this)
    }
}
