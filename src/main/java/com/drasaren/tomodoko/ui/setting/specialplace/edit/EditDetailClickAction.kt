/*
 * Two click handlers for the place edit detail screen. One hides the keyboard and goes back. The
 * other saves a non-blank place name, then either leaves at once or, when the location can change,
 * disables confirm, shows loading and asks the view model to locate the typed address.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding
import com.drasaren.tomodoko.ui.marker.ViewActionLambda

internal class HideKeyboardBackAction(
    private val fragment: SpecialPlaceEditDetailFragment,
    private val binding: FragmentSpecialPlaceEditDetailBinding,
) : () -> Unit {
    override fun invoke() {
        fragment.hideKeyboardAndBack(binding)
    }
}

internal class EditDetailClickAction(
    private val fragment: SpecialPlaceEditDetailFragment,
    private val binding: FragmentSpecialPlaceEditDetailBinding,
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            val inputPlaceName =
                binding.placeNameInputLayout.editText?.text?.toString().takeUnless { it.isNullOrBlank() }
            // A blank or missing name is not saved; the field is refilled with the view model's
            // current place name instead.
            if (inputPlaceName == null) {
                binding.placeNameInputLayout.editText?.setText(viewModel.placeName.value)
            } else {
                viewModel.setCustomizedPlaceName(inputPlaceName)
            }

            binding.invalidAddressTextView.text = ""
            val address = binding.addressInputLayout.editText?.text?.toString()
            if (viewModel.isPlaceLocationMutable.value == false) {
                hideKeyboardAndBack(binding)
            } else {
                binding.btnConfirm.isEnabled = false
                showLoading(true)
                // With no EditText the address is null and no lookup starts, so confirm stays
                // disabled and loading stays shown.
                address?.let {
                    viewModel.detectPositionByAddress(
                        it,
                        ViewActionLambda(22, this, binding),
                    )
                }
            }
        }
    }
}
