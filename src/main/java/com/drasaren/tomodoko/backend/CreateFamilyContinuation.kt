/*
 * Wraps a single suspending createFamily call on the data source, taking no arguments.
 */
package com.drasaren.tomodoko.backend

open class CreateFamilyContinuation(private val source: DataSource) {
    open suspend fun run() = source.createFamily()
}
