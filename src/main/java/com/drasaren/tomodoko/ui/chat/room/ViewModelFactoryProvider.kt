/*
 * On each call, builds a new ChatRoomViewModel from the fragment's application, prefilled text and
 * dating flag, wrapped in a BaseViewModelFactory. The fragment must be attached to an activity.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(private val chatRoomFragment: ChatRoomFragment) : () -> BaseViewModelFactory<*> {
    override fun invoke() = BaseViewModelFactory(
        ChatRoomViewModel(
            chatRoomFragment.requireActivity().application,
            chatRoomFragment.prefilledText,
            chatRoomFragment.isNavigateFromDating
        )
    )
}
