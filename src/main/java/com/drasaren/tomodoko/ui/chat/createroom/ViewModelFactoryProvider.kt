/*
 * Builds a factory that wraps a new CreateRoomViewModel made from the fragment's application;
 * requireActivity throws if the fragment is not attached.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(private val fragment: CreateRoomFragment) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        val application = fragment.requireActivity().application
        val viewModel = CreateRoomViewModel(application)
        return BaseViewModelFactory(viewModel)
    }
}
