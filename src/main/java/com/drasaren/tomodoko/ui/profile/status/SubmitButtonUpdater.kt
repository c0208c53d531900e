/*
 * Enables the submit button only while a duration is selected; a null duration disables it.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.databinding.FragmentStatusDurationBinding

class SubmitButtonUpdater(
    private val binding: FragmentStatusDurationBinding
) {
    fun update(duration: String?) {
        binding.btnSubmit.isEnabled = duration != null
    }
}
