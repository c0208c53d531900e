/*
 * Function object that looks up ChatRepository.getInstance for the view model's appContext on each
 * call.
 */
package com.drasaren.tomodoko.ui

import com.drasaren.tomodoko.data.repo.ChatRepository

internal class ChatRepositoryProvider(
    val viewModel: BaseAndroidViewModel
) : () -> ChatRepository {
    override fun invoke(): ChatRepository {
        return ChatRepository.getInstance(viewModel.appContext)
    }
}
