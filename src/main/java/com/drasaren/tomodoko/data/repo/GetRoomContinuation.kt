/*
 * Stores the resumed value and sets the sign bit of labelBits before returning the result of
 * ChatRepository.getRoom, which is called again on every invokeSuspend.
 */
package com.drasaren.tomodoko.data.repo

internal class GetRoomContinuation(
    private val repository: ChatRepository,
) {
    private var savedRepository: ChatRepository? = null
    private var savedRoomId: String? = null
    private var savedIndex: Int = 0
    private var result: Any? = null
    private var labelBits: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        labelBits = labelBits.or(Integer.MIN_VALUE)
        return repository.getRoom(null)
    }
}
