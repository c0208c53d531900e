/*
 * Creates a BaseViewModelFactory around a new UserSearchResultViewModel built from the host
 * activity's Application; requireActivity throws if the fragment is detached.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class UserSearchResultViewModelFactoryInit(val fragment: UserSearchResultFragment) : () -> Any {
    override fun invoke(): Any {
        val application = fragment.requireActivity().application
        return BaseViewModelFactory(UserSearchResultViewModel(application))
    }
}
