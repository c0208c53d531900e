/*
 * Routes results for an edit-name fragment by kind. With 0, value is a success flag. With 1, it
 * sets the loading panel's visibility. With any other kind, value is a number.
 */
package com.drasaren.tomodoko.ui.profile.edit

import android.widget.Toast
import androidx.core.view.isVisible
import com.drasaren.tomodoko.R

/**
 * Callbacks for [EditNameFragment]; [kind] selects which one runs.
 */
class EditNameCallback(private val fragment: EditNameFragment, private val kind: Int) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                if (value as Boolean) {
                    fragment.onBackPressed()
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.default_error_message), Toast.LENGTH_SHORT).show()
                }
            }
            1 -> fragment.binding.loadingPanel.isVisible = value as Boolean
            else -> {
                // Only the value 3 opens the keyboard, and other numbers are ignored. A value of
                // the wrong type throws ClassCastException at the cast.
                if ((value as Number).toInt() == 3)
                    fragment.showKeyboard()
            }
        }
    }
}
