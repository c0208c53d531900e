/*
 * Builds coroutine scopes from a fresh SupervisorJob on each invoke, so a failing child does not
 * cancel its siblings. Each of the two shared instances passes its job to q_2.s, and both variants
 * build the scope the same way.
 */
package app.cluster

import com.google.firebase.concurrent.q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

private class SupervisorScopeFactory private constructor(
    private val variant: Int,
) : Function0<CoroutineScope> {
    companion object {
        val primary = SupervisorScopeFactory(0)
        val secondary = SupervisorScopeFactory(1)
    }

    override fun invoke(): CoroutineScope {
        return createScope()
    }

    private fun createScope(): CoroutineScope {
        return when (variant) {
            0 -> q_2.s(SupervisorJob())
            else -> q_2.s(SupervisorJob())
        }
    }
}
