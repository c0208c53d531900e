/*
 * Builds the tag-friend view model factory from the fragment's application and landmark;
 * requireActivity throws if the fragment isn't attached, so invoke it only while attached.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class TagFriendViewModelFactoryLambda(
    private val fragment: SelectFriendToTagFragment

) : () -> BaseViewModelFactory<*> {

    override fun invoke(): BaseViewModelFactory<*>{
        return BaseViewModelFactory(
            TagFriendViewModel(
                fragment.requireActivity().application,
                fragment.landmark
            )
        )
    }
}
