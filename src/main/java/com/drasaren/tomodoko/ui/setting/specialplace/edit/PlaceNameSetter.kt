/*
 * Puts a place name into the name input's text field and moves the cursor after the text.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding

internal fun FragmentSpecialPlaceEditDetailBinding.setPlaceName(placeName: String?) {
    // Does nothing when the layout has no edit text.
    placeNameInputLayout.editText?.apply {
        setText(placeName)
        setSelection(length())
    }
}
