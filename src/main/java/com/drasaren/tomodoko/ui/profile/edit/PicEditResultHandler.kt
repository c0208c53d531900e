package com.drasaren.tomodoko.ui.profile.edit

import java.io.File

// Closes the dialog after a successful edit, reports an error otherwise.
class PicEditResultHandler(
    private val fragment: UpdateNormalPhotoFragment,
) : (PicEditEvent?) -> Unit {
    override fun invoke(event: PicEditEvent?) {
        // A null event or any other value is ignored, so only these two outcomes change the
        // dialog.
        when (event) {
            PicEditEvent.DONE -> {
                // Loading is cleared before the dialog is dismissed.
                fragment.showLoading(false)
                fragment.dismiss()
            }
            PicEditEvent.ERROR -> fragment.errorEvent()
            else -> {}
        }
    }
}

// Hands the edited picture file to the view model as the new profile picture.
class PicEditFileHandler(
    private val fragment: UpdateNormalPhotoFragment,
) : (File) -> Unit {
    override fun invoke(resultFile: File) {
        fragment.viewModel.updateNormalProfilePic(resultFile)
    }
}
