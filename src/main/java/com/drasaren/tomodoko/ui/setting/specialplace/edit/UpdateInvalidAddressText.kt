/*
 * Shows the invalid-address message when the position is null, and clears the text to an empty
 * string otherwise.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding

internal fun UpdateInvalidAddressText(
    latLng: LatLng?,
    binding: FragmentSpecialPlaceEditDetailBinding,
    fragment: SpecialPlaceEditDetailFragment
) {
    // Any non-null position clears the message, because the coordinates are not checked.
    val text = if (latLng == null) {
        fragment.getString(R.string.place_address_invalid)
    } else {
        ""
    }
    binding.invalidAddressTextView.setText(text)
}
