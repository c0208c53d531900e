package com.drasaren.tomodoko.ui.profile

import android.widget.TextView
import com.drasaren.tomodoko.R

/**
 * Writes the resolved [text] into the bound [TextView] through a string
 * template. Runs on the main dispatcher, so `setText` is safe to call
 * directly.
 */
class PlaceNameTextSetter(
    private val view: TextView,
    private val text: String,
) {
    open suspend operator fun invoke() {
        // The resolved name is inserted into the user_is_currently_at template instead of being
        // shown bare.
        view.text = view.context.getString(R.string.user_is_currently_at, text)
    }
}
