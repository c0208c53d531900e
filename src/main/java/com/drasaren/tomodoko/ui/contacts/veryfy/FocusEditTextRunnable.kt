/*
 * Runs one focus action on an EditText, picked by kind: 0, 1 and 2 defer to
 * PhoneNumberVerifyCodeFragment.focusEditText, 3 clears focus and hides the keyboard, and any
 * other value focuses and shows it.
 */
package com.drasaren.tomodoko.ui.contacts.veryfy

import android.widget.EditText
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.showSoftKeyboard

class FocusEditTextRunnable(
    private val editText: EditText,
    private val kind: Int
) : Runnable  {

    override fun run() {
        when (kind) {
            0 -> PhoneNumberVerifyCodeFragment.focusEditText(editText)
            1, 2 -> PhoneNumberVerifyCodeFragment.focusEditText(editText)
            3 -> {
                editText.clearFocus()
                editText.hideSoftKeyboard()
            }
            else -> {
                editText.requestFocus()
                editText.showSoftKeyboard()
            }
        }
    }
}
