/*
 * Builds the root fragment's view model factory around a ProfilePictureEditViewModel made from the
 * activity's application.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

import com.drasaren.tomodoko.ui.BaseViewModelFactory

fun ViewModelFactoryProvider(fragment: ProfilePictureRootFragment) =
    BaseViewModelFactory(
        fragment.requireActivity()
            .application
            .let(::ProfilePictureEditViewModel)
    )
