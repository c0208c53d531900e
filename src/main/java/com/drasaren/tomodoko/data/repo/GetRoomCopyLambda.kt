/*
 * Holds a repository and room id so getRoom runs later, when invoked.
 */
package com.drasaren.tomodoko.data.repo

internal class GetRoomCopyLambda(
    private val repository: ChatRepository,
    private val roomId: String
) {
    suspend operator fun invoke() = repository.getRoom(roomId)
}
