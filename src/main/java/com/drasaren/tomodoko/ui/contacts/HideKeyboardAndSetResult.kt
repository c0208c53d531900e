/*
 * Takes focus off the phone number field, hides the keyboard and waits 300 ms, then posts an
 * onBackPressed result under the contact-flow request key.
 */
package com.drasaren.tomodoko.ui.contacts

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import kotlinx.coroutines.delay

class HideKeyboardAndSetResult(private val fragment: VerifyPhoneNumberFragment) {

    suspend operator fun invoke() {
        // If the input layout has no edit text, nothing happens, and no result is posted.
        fragment.binding.phoneNumberInputLayout.editText?.run {
            clearFocus()
            hideSoftKeyboard()
            delay(300)
            fragment.setFragmentResult(
                "requestKeyContactorFlow", bundleOf(
                    "onBackPressed" to true
                )
            )
        }
    }
}
