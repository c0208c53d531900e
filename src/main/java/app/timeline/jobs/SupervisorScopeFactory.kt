/*
 * Each call returns a new scope whose SupervisorJob keeps child failures from cancelling siblings.
 */
package app.timeline.jobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class SupervisorScopeFactory(private val index: Int) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope = CoroutineScope(SupervisorJob())
}
