/*
 * Stores the value it is resumed with, sets the sign bit of labelBits, and then hands control to
 * ChatRepository.editRoomTitle, returning whatever that call returns.
 */
package com.drasaren.tomodoko.data.repo

internal class EditRoomTitleContinuation(
    private val repository: ChatRepository,
) {
    private var savedRoomId: Any? = null
    private var savedTitle: String? = null
    private var result: Any? = null
    private var labelBits: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        labelBits = labelBits.or(Integer.MIN_VALUE)
        return repository.editRoomTitle(null, null)
    }
}
