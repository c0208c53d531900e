/*
 * The private constructor limits instances to the three companion values, each fixed to one kind
 * for its lifetime.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

// Providers that either return Unit or build a scope around a new SupervisorJob.
internal class UnitOrSupervisorScopeProvider private constructor(
    private val kind: Int
) : () -> Any {

    companion object {
        val UNIT_PROVIDER = UnitOrSupervisorScopeProvider(0)
        val UNIT_PROVIDER_ALT = UnitOrSupervisorScopeProvider(1)
        val SUPERVISOR_SCOPE_PROVIDER = UnitOrSupervisorScopeProvider(2)
    }

    /**
     * Kinds 0 and 1 both give Unit; kind 2 builds a fresh scope and job on every call, so a
     * failing child there does not cancel its siblings.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> Unit
            1 -> Unit
            else -> CoroutineScope(SupervisorJob())
        }
    }
}
