package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.os.Bundle
import androidx.fragment.app.setFragmentResult

// Reports the chosen option through the "childBottomSheetDismiss" fragment result and dismisses the sheet.
// Variant 0 sets "deletePlace", any other variant sets "closeAllNotification".
internal class DismissSheetAction(
    private val sheet: SpecialPlaceOptionsBottomSheet,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        // Both variants use the same request key, so the listener tells them apart by which
        // boolean is present.
        when (variant) {
            0 -> {
                val bundle = Bundle()
                bundle.putBoolean("deletePlace", true)
                // The result is set before dismissing so the listener receives it.
                sheet.setFragmentResult("childBottomSheetDismiss", bundle)
                sheet.dismiss()
            }
            else -> {
                val bundle = Bundle()
                bundle.putBoolean("closeAllNotification", true)
                sheet.setFragmentResult("childBottomSheetDismiss", bundle)
                sheet.dismiss()
            }
        }
    }
}
