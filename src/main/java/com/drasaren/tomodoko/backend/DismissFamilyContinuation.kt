/*
 * Wraps a suspending dismissFamily call on the data source, always passing 0L.
 */
package com.drasaren.tomodoko.backend

open class DismissFamilyContinuation(private val source: DataSource) {
    open suspend fun run() = source.dismissFamily(0L)
}
