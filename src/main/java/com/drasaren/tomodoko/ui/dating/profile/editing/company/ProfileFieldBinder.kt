/*
 * Acts as a LiveData observer function that copies one saved DatingProfile field into the shared
 * input field, choosing the field by the index fixed at construction.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.company

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.databinding.FragmentProfileEditingInputFieldBinding

// Fills the input field with the saved value: 0 = company, 1 = job title, otherwise school.
class ProfileFieldBinder(
    private val inputBinding: FragmentProfileEditingInputFieldBinding,
    private val fieldIndex: Int
) : (DatingProfile?) -> Unit {

    override fun invoke(profile: DatingProfile?) {
        when (fieldIndex) {
            0 -> {
                // A null profile or null field skips setText, so the field's existing text is left
                // as it is.
                profile?.company?.let { inputBinding.inputLayout.editText?.setText(it) }
            }

            1 -> {
                profile?.job_title?.let { inputBinding.inputLayout.editText?.setText(it) }
            }

            else -> {
                profile?.school?.let { inputBinding.inputLayout.editText?.setText(it) }
            }
        }
    }
}
