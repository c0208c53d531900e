/*
 * Supplies Unit for kind 0 and a new single-thread executor for any other kind, so each
 * EXECUTOR_PROVIDER call creates a fresh executor.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import java.util.concurrent.Executors

class ScanProviderLambda(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> Unit
        else -> Executors.newSingleThreadExecutor()
    }

    companion object {
        val UNIT_PROVIDER: ScanProviderLambda = ScanProviderLambda(0)
        val EXECUTOR_PROVIDER: ScanProviderLambda = ScanProviderLambda(1)
    }
}
