/*
 * Puts the resumed value into result, sets the sign bit of labelBits, and returns what
 * UserRepository.setFriendNotificationSetting gives back; the saved body, enabled value, id and
 * repository fields are left unchanged by invokeSuspend.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.backend.UserApiService

internal class SetFriendNotificationSettingContinuation(
    private val repository: UserRepository,
) {
    private var savedRepository: UserRepository? = null
    private var savedBody: UserApiService.FriendNotificationSettingBody? = null
    private var savedEnabled: Int = 0
    private var savedId: Int = 0
    private var result: Any? = null
    private var labelBits: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        labelBits = labelBits.or(Integer.MIN_VALUE)
        return repository.setFriendNotificationSetting(0, null)
    }
}
