/*
 * Keeps the resumed value, sets the top bit of labelBits and returns the result of
 * UserRepository.setNightPlaceAsHome; savedFirst and savedSecond stay as they are.
 */
package com.drasaren.tomodoko.data.repo

internal class SetNightPlaceAsHomeContinuation(
    private val repository: UserRepository,
) {
    private var savedFirst: Any? = null
    private var savedSecond: Any? = null
    private var result: Any? = null
    private var labelBits: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        labelBits = labelBits.or(Integer.MIN_VALUE)
        return repository.setNightPlaceAsHome(null, null, null, 0.0, 0.0, null)
    }
}
