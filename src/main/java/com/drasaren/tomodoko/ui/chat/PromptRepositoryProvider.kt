/*
 * Supplies the shared UserRepository for the prompt fragment, built from the activity's
 * application context; requireActivity throws IllegalStateException if this runs while the
 * fragment is detached.
 */
package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.data.repo.UserRepository

internal class PromptRepositoryProvider(val fragment: ChatNotificationPromptFragment) :
    () -> UserRepository {
    override fun invoke(): UserRepository {
        return UserRepository.getInstance(fragment.requireActivity().applicationContext)
    }

}
