/*
 * Enables the Next button only while a status icon is selected, and runs again for each value
 * taken from the selection flow.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.databinding.FragmentNewStatusBinding
import com.drasaren.tomodoko.ui.profile.status.data.StatusIcon

class NextButtonEnabler(private val binding: FragmentNewStatusBinding) {
    suspend operator fun invoke(statusIcon: StatusIcon?) {
        binding.btnNext.isEnabled = statusIcon != null
    }
}
