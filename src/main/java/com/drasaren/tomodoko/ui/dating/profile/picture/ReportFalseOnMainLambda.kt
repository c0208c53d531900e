/*
 * Flow collector that reports only failures: a false value goes to the callback on the main
 * thread, and a true value is dropped.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportFalseOnMainLambda(
    private val callback: (Boolean) -> Unit
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(success: Boolean) {
        // A true emission returns without switching threads or calling back.
        if (!success) {
            withContext(
                Dispatchers.Main,
                ReportFalseLambda(
                    callback = callback
                )
            )
        }
    }
}
