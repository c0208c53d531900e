/*
 * Suspending action that calls executeClickEvent on the binding's hideKeyboardExecutor view.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.executeClickEvent

class HideKeyboardClickAction(private val binding: FragmentHomeBinding) {
    suspend operator fun invoke() {
        binding.hideKeyboardExecutor.executeClickEvent()
    }
}
