/*
 * Stores the resumed value, sets the sign bit of labelBits and returns whatever
 * UserRepository.setSpecialPlaces produces; its saved response, its flag and its two saved values
 * are not changed here.
 */
package com.drasaren.tomodoko.data.repo

import retrofit2.Response

internal class SetSpecialPlacesContinuation(
    private val repository: UserRepository,
) {
    private var savedFirst: Any? = null
    private var savedSecond: Any? = null
    private var savedResponse: Response<*>? = null
    private var savedFlag: Boolean = false
    private var result: Any? = null
    private var labelBits: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        labelBits = labelBits.or(Integer.MIN_VALUE)
        return repository.setSpecialPlaces(false, null, null, 0.0, 0.0, null)
    }
}
