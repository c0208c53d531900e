/*
 * Wraps a no-argument lambda in a suspend call that just invokes it.
 */
package com.drasaren.tomodoko.ui.chat.room

private suspend fun (() -> Unit).invokeFunctionCoroutine() {
    invoke()
}
