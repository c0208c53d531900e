/*
 * Each invocation builds a fresh SearchFriendViewModel from the sheet's application and wraps it
 * in a factory; requireActivity throws if the sheet is not attached.
 */
package com.drasaren.tomodoko.ui.agentstatus

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class SearchFriendViewModelFactoryProvider(private val bottomSheet: SearchFriendBottomSheet) :
    () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        val application = bottomSheet.requireActivity().application
        val searchFriendViewModel = SearchFriendViewModel(application)
        return BaseViewModelFactory(searchFriendViewModel)
    }
}
