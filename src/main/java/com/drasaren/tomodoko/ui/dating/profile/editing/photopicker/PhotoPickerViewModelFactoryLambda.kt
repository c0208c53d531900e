/*
 * Each call creates a new PhotoPickerViewModel from the activity's Application and wraps it in a
 * BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import android.app.Application
import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class PhotoPickerViewModelFactoryLambda(
    private val fragment: PersonalPhotoPickerFragment
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        // Throws if the fragment is not attached to an activity.
        val app: Application = fragment.requireActivity().application
        return BaseViewModelFactory(
            PhotoPickerViewModel(app)
        )
    }
}
