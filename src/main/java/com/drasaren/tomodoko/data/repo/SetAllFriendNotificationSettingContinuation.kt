/*
 * Saves the resumed value, sets the sign bit of labelBits and returns the result of
 * UserRepository.setAllFriendNotificationSetting; its other saved fields are not touched by
 * invokeSuspend.
 */
package com.drasaren.tomodoko.data.repo

internal class SetAllFriendNotificationSettingContinuation(
    private val repository: UserRepository,
) {
    private var savedRepository: UserRepository? = null
    private var savedEnabledState: Int = 0
    private var savedIndex: Int = 0
    private var savedFlag: Boolean = false
    private var result: Any? = null
    private var labelBits: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        labelBits = labelBits.or(Integer.MIN_VALUE)
        return repository.setAllFriendNotificationSetting(0, false)
    }
}
