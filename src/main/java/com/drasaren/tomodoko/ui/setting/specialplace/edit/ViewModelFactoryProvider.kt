/*
 * Each call constructs a new view model and a new factory around it, reading the application and
 * arguments from the fragment at that moment.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.ui.BaseViewModelFactory

// Creates a BaseViewModelFactory wrapping a SpecialPlaceEditViewModel built from the fragment's arguments.
internal class ViewModelFactoryProvider(
    private val fragment: SpecialPlaceEditPageCollectionFragment
) : () -> BaseViewModelFactory<*> {
    /**
     * Needs an attached fragment, since requireActivity throws when there is no activity.
     */
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            SpecialPlaceEditViewModel(
                fragment.requireActivity().getApplication(),
                fragment.getSpecialPlaceEditArgs()
            )
        )
    }
}
