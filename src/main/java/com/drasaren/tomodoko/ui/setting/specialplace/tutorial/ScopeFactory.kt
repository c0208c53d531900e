/*
 * Supplies coroutine scopes for lazy delegates. Every invoke, with either index, returns a new
 * scope backed by its own SupervisorJob.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.tutorial

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class ScopeFactory private constructor(private val index: Int) :
    Function0<CoroutineScope> {
    companion object {
        val FIRST_SCOPE = ScopeFactory(0)
        val SECOND_SCOPE = ScopeFactory(1)
    }

    override fun invoke(): CoroutineScope = when (index) {
        0 -> CoroutineScope(SupervisorJob())
        else -> CoroutineScope(SupervisorJob())
    }
}
