/*
 * After a 300 ms pause, picks the address or name field's EditText by selected type and posts a
 * FocusEditTextRunnable to it, so the runnable runs on that view's UI thread.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.ui.contacts.veryfy.FocusEditTextRunnable
import kotlinx.coroutines.delay

suspend fun focusEditTextLambda(
    binding: com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding,
    selectedType: EditSelectedType
) {
    delay(300)
    // Any other type, or an input layout with no EditText, does nothing.
    when (selectedType) {
        EditSelectedType.ADDRESS -> binding.addressInputLayout.editText?.let {
            it.post(
                FocusEditTextRunnable(
                    it,
                    5
                )
            )
        }

        EditSelectedType.NAME -> binding.placeNameInputLayout.editText?.let {
            it.post(
                FocusEditTextRunnable(
                    it,
                    4
                )
            )
        }

        else -> Unit
    }
}
