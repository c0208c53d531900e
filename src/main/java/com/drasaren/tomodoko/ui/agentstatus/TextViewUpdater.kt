/*
 * When invoked, sets the TextView's text to a prompt string formatted with the given text.
 */
package com.drasaren.tomodoko.ui.agentstatus

import android.widget.TextView
import com.drasaren.tomodoko.R

class TextViewUpdater(private val view: TextView, private val text: String) {
    suspend operator fun invoke() {
        view.text = view.context.getString(R.string.android_status_enter_chinese_character_prompt, text)
    }
}
