/*
 * Fetches the shared UserRepository from the fragment's application; requireActivity throws if the
 * fragment is not attached.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.data.repo.UserRepository

internal class UserRepositoryProvider(
    private val fragment: SubscriptionCompletedFragment
) {
    operator fun invoke(): UserRepository {
        return UserRepository.getInstance(fragment.requireActivity().application)
    }
}
