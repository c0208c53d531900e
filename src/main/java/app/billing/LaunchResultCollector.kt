/*
 * Handles each value collected from launchBillingFlowResult. Every emission gets its own copy,
 * made by create, which holds that value. invoke runs the copy at once. A null value is skipped
 * and collection goes on. The first non-null value resumes the waiting caller and cancels the
 * collecting scope, which ends collection.
 */
package app.billing

import com.drasaren.tomodoko.billing.LaunchBillingFlowResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class LaunchResultCollector(
    private val continuation: CancellableContinuation<LaunchBillingFlowResult>,
    private val scope: CoroutineScope,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * The value this copy was made for; it stays null in the template instance.
     */
    private var launchResult: LaunchBillingFlowResult? = null

    /**
     * Passes on the same continuation and scope, so every copy resumes the same caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(result: Any?, completion: Continuation<*>): Continuation<Unit> =
        LaunchResultCollector(this.continuation, this.scope, completion as Continuation<Any?>)
            .also { it.launchResult = result as LaunchBillingFlowResult? } as Continuation<Unit>

    /**
     * Runs the new copy straight away with a successful Unit outcome rather than starting a new
     * coroutine.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(newValue: Any?, completion: Any?): Any? =
        (create(newValue, completion as Continuation<Any?>) as LaunchResultCollector).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows if the step was resumed with a failure.
        result.getOrThrow()
        // The first non-null result resumes the waiting caller and stops collecting.
        this.launchResult
            .takeIf { null != it }
            ?.apply {
                this@LaunchResultCollector.continuation.resume(this)
                // Cancelling the scope stops further values from reaching the continuation, which
                // has already been resumed.
                this@LaunchResultCollector.scope.cancel()
            }
        return Unit
    }
}
