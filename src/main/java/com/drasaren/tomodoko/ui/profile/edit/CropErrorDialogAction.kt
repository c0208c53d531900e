/*
 * Shows an error dialog from the crop screen whose message is the app's default error text
 * followed by the given error string.
 */
package com.drasaren.tomodoko.ui.profile.edit

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentCropImageBinding
import com.drasaren.tomodoko.ui.photolocation.PhotoLocationClickListener
import com.drasaren.tomodoko.utility.DialogUtils

class CropErrorDialogAction(val fragment: CropImageFragment, val binding: FragmentCropImageBinding, val error: String) {
    fun show() {
        // No separator is inserted, so any spacing must come from the error text itself.
        val message = binding.root.context.getString(R.string.default_error_message) + error
        with(DialogUtils) { fragment.showDialog(message, clickListener = PhotoLocationClickListener(fragment, 14)) }
    }
}
