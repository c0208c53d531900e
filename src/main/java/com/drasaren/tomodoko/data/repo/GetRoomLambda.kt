/*
 * Holds a repository and room id for a deferred suspend getRoom call.
 */
package com.drasaren.tomodoko.data.repo

internal class GetRoomLambda(
    private val repository: ChatRepository,
    private val roomId: String
) {
    suspend operator fun invoke() = repository.getRoom(roomId)
}
