/*
 * Wraps a single suspending deleteUserProfilePicture call on the data source, taking no arguments.
 */
package com.drasaren.tomodoko.backend

open class DeleteUserProfilePictureContinuation(private val source: DataSource) {
    open suspend fun run() = source.deleteUserProfilePicture()
}
