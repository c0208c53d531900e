/*
 * Keeps the value it resumes with, marks labelBits with its sign bit, and returns what
 * ChatRepository.findStickerRoomId yields.
 */
package com.drasaren.tomodoko.data.repo

internal class FindStickerRoomIdContinuation(
    private val repository: ChatRepository,
) {
    private var result: Any? = null
    private var labelBits: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        labelBits = labelBits.or(Integer.MIN_VALUE)
        return repository.findStickerRoomId(0)
    }
}
