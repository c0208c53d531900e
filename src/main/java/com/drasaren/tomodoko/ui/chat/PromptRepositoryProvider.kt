package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.data.repo.UserRepository
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class PromptRepositoryProvider(val fragment: ChatNotificationPromptFragment) :
    Lambda<UserRepository>(0), Function0<UserRepository> {
    override fun invoke(): UserRepository {
        // Throws if the fragment is not attached; the application context keeps the repository
        // from holding the activity.
        return UserRepository.getInstance(fragment.requireActivity().applicationContext)
    }

}
