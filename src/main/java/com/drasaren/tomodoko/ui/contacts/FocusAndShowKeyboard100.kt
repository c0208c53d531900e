/*
 * After suspending for 100 ms, focuses the given text field and opens the soft keyboard for it.
 */
package com.drasaren.tomodoko.ui.contacts

import android.widget.EditText
import com.drasaren.tomodoko.utility.showSoftKeyboard
import kotlinx.coroutines.delay

class FocusAndShowKeyboard100(private val editText: EditText) {

    suspend operator fun invoke() {
        delay(100)
        editText.requestFocus()
        editText.showSoftKeyboard()
    }
}
