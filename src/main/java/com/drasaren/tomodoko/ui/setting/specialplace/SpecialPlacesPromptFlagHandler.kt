/*
 * Handles untyped values from the prompt sheet's observers, one instance per mode, casting each
 * value to the type its mode expects.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import android.os.Bundle
import android.widget.Toast
import com.drasaren.tomodoko.R

internal class SpecialPlacesPromptFlagHandler(
    private val sheet: SpecialPlacesPromptBottomSheet,
    private val mode: Int
) : (Any?) -> Unit {
    // Mode 0 toggles loading, mode 1 shows a failure toast, other modes dismiss once a result bundle arrives.
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> sheet.showLoading(value as Boolean)
            1 -> {
                // Any non-Boolean throws ClassCastException here, yet true and false both show the
                // same toast.
                value as Boolean
                sheet.context?.let {
                    Toast.makeText(
                        it,
                        sheet.getString(R.string.fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // A null bundle is ignored; a non-Bundle value throws.
                if (value as Bundle? != null) {
                    sheet.dismiss()
                }
            }
        }
    }
}
