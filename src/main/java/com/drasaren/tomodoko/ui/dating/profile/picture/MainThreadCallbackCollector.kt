/*
 * Runs block on the Main dispatcher only when body is false; a true value skips block entirely.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainThreadCallbackCollector(body: Boolean, block: () -> Unit) {
    if (!body) {
        withContext(Dispatchers.Main) {
            RunOnMainAction(block)
        }
    }
}
