/*
 * Wraps a single suspending deletePhone call on the data source, taking no arguments.
 */
package com.drasaren.tomodoko.backend

open class DeletePhoneContinuation(private val source: DataSource) {
    open suspend fun run() = source.deletePhone()
}
