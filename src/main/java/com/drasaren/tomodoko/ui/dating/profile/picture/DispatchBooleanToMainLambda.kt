/*
 * Flow collector that switches to Dispatchers.Main for each emitted Boolean and passes it to the
 * callback there.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DispatchBooleanToMainLambda(
    private val callback: (Boolean) -> Unit
) : suspend (Boolean) -> Unit {
    /**
     * Suspends until the callback has returned on the main thread, with BooleanCallbackLambda as
     * the block that withContext runs.
     */
    override suspend operator fun invoke(enabled: Boolean) =
        withContext(
            Dispatchers.Main,
            BooleanCallbackLambda(
                callback = callback,
                value = enabled
            )
        )
}
