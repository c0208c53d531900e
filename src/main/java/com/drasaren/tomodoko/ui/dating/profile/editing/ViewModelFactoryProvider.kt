/*
 * Builds the view model factory from the fragment, its application and its phases each time it is
 * invoked.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

class ViewModelFactoryProvider(
    val fragment: DatingProfileEditingFragment,
) : () -> DatingProfileEditingViewModelFactory {
    override fun invoke(): DatingProfileEditingViewModelFactory {
        return DatingProfileEditingViewModelFactory(
            fragment,
            fragment.requireActivity().application,
            fragment.phases,
        )
    }
}
