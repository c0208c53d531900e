/*
 * Coroutine block that ignores its scope and always passes false to the callback.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import kotlinx.coroutines.CoroutineScope

class ReportFalseLambda(
    private val callback: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        callback(false)
    }
}
