/*
 * Records the resumed value, sets the top bit of labelBits and returns the result of calling
 * ChatRepository.findDMRoomId.
 */
package com.drasaren.tomodoko.data.repo

internal class FindDMRoomIdContinuation(
    private val repository: ChatRepository,
) {
    private var result: Any? = null
    private var labelBits: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        labelBits = labelBits.or(Integer.MIN_VALUE)
        return repository.findDMRoomId(0, false)
    }
}
