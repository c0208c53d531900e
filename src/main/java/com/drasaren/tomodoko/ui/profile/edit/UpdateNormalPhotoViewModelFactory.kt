package com.drasaren.tomodoko.ui.profile.edit

import com.drasaren.tomodoko.ui.BaseViewModelFactory

// Builds the factory for the fragment's view model from the activity's application.
class UpdateNormalPhotoViewModelFactory(
    private val fragment: UpdateNormalPhotoFragment,
) : Function0<BaseViewModelFactory<UpdateNormalPhotoViewModel>> {

    override fun invoke(): BaseViewModelFactory<UpdateNormalPhotoViewModel> {
        // requireActivity throws if the fragment is not attached. Each call builds a new view
        // model.
        val application = fragment.requireActivity().application
        return BaseViewModelFactory(UpdateNormalPhotoViewModel(application))
    }
}
