/*
 * Binds a callback to a fixed Boolean as a coroutine block; running it ignores the scope and calls
 * back with that value.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import kotlinx.coroutines.CoroutineScope

class BooleanCallbackLambda(
    private val callback: (Boolean) -> Unit,
    private val value: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        callback(value)
    }
}
