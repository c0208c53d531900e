/*
 * Returns the UserRepository from getInstance, built with the sheet's application. The sheet must
 * be attached to an activity, or requireActivity throws.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.data.repo.UserRepository

class UserRepositoryProvider(private val sheet: InstantNotificationFriendBottomSheet) :
    Function0<UserRepository> {
    override fun invoke(): UserRepository =
        UserRepository.getInstance(sheet.requireActivity().application)
}
