/*
 * Supplies one fragment argument on demand: kind 0 parses the focus agent from JSON, and any other
 * kind reads the stay mode, defaulting to uncheckMark.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.google.gson.Gson
import com.drasaren.tomodoko.ui.Agent

class EditMarkArgumentProvider(private val fragment: EditMarkFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> Gson().fromJson(fragment.arguments?.getString("keyFocusAgent"), Agent::class.java)
        else -> fragment.arguments?.getString("keyStayMode") ?: "uncheckMark"
    }
}
