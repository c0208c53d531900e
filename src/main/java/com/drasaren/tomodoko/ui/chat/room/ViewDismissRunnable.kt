/*
 * Hides the soft keyboard, clears focus from the given text field, then dismisses the chat room
 * fragment. Every actionType value, including the 0 the close action passes, runs these same three
 * steps in this order.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.google.android.material.textfield.TextInputEditText
import com.drasaren.tomodoko.utility.hideSoftKeyboard

@Suppress("CanBePrimaryConstructorProperty")
class ViewDismissRunnable(
    private val view: TextInputEditText,
    private val fragment: ChatRoomFragment,
    private val actionType: Int,
) : Runnable {

    override fun run() {
        when (actionType) {
            0 -> {
                view.hideSoftKeyboard()
                view.clearFocus()
                fragment.dismiss()
            }

            1 -> {
                view.hideSoftKeyboard()
                view.clearFocus()
                fragment.dismiss()
            }

            else -> {
                view.hideSoftKeyboard()
                view.clearFocus()
                fragment.dismiss()
            }
        }
    }
}
