/*
 * Lets HttpClient.execute continue after a suspension. It stores the outcome it is given and marks
 * the label, then calls execute again with itself.
 */
package app.http

import io.ktor.client.HttpClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ExecuteContinuation(
    private val client: HttpClient,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the state machine as resumed before re-entering the owner.
        label = label or Int.MIN_VALUE
        // The request argument is null; execute takes its saved state from this object.
        return client.execute(null, this)
    }
}
