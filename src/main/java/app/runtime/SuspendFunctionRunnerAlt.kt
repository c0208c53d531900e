/*
 * Defers a suspend function; run awaits it and passes its result back.
 */
package app.runtime

class SuspendFunctionRunnerAlt(private val function: suspend () -> Any?) {
    suspend fun run() = function()
}
