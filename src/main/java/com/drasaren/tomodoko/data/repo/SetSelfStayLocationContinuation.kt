/*
 * Records the value it resumes with, sets the sign bit of labelBits, then returns the result of
 * UserRepository.setSelfStayLocation to its caller.
 */
package com.drasaren.tomodoko.data.repo

internal class SetSelfStayLocationContinuation(
    private val repository: UserRepository,
) {
    private var savedRepository: UserRepository? = null
    private var result: Any? = null
    private var labelBits: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        labelBits = labelBits.or(Integer.MIN_VALUE)
        return repository.setSelfStayLocation(null, 0.0, 0.0, null)
    }
}
