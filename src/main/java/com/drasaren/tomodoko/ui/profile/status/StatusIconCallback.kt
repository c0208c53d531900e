/*
 * Performs one of three fragment callbacks, chosen by index. 0 shows or hides the loading panel, 1
 * dismisses the fragment, and any other index shows an icon-unlocked dialog and ignores the value.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

class StatusIconCallback(
    private val fragment: StatusIconSpecialLandmarkFragment,
    // Selects which of the fragment's callbacks this instance performs.
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            // Indices 0 and 1 cast the value to Boolean, and the cast throws for null or any other
            // type. Index 1 dismisses the fragment whatever the Boolean is.
            0 -> onBooleanResult(value as Boolean)
            1 -> onBooleanResult(value as Boolean)
            else -> {
                with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.this_icon_has_been_unlocked)
                ) }
            }
        }
    }

    private fun onBooleanResult(result: Boolean) {
        when (index) {
            0 -> {
                val loadingPanel = fragment.binding.loadingPanel
                loadingPanel.visibility = if (result) View.VISIBLE else View.GONE
            }
            else -> fragment.dismiss()
        }
    }
}
