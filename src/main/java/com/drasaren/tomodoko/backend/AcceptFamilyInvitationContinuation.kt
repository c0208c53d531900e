/*
 * Wraps a suspending call that accepts a family invitation, always passing 0L.
 */
package com.drasaren.tomodoko.backend

open class AcceptFamilyInvitationContinuation(private val source: DataSource) {
    open suspend fun run() = source.acceptFamilyInvitation(0L)
}
