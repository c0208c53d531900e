/*
 * Wraps a Runnable so it can be run from a suspend call.
 */
package com.drasaren.tomodoko.ad

class BindStateCoroutine(
    private val runnable: Runnable
) {

    suspend fun execute() = runnable.run()
}
