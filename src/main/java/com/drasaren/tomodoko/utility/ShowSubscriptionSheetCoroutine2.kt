/*
 * Creates a subscription bottom sheet, shows it on the activity's support fragment manager and
 * returns it.
 */
package com.drasaren.tomodoko.utility

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.drasaren.tomodoko.ui.subscription.SubscriptionBottomSheet

internal class ShowSubscriptionSheetCoroutine2(
    private val activity: AppCompatActivity,
    private val bundle: Bundle,
    private val onResult: ((Boolean) -> Unit)?,
    private val onComplete: ((Boolean) -> Unit)?
) {
    fun run(): SubscriptionBottomSheet {
        val bottomSheet = SubscriptionBottomSheet()
        // On dismissal, report false to the result callback and pass the sheet's value on
        bottomSheet.setOnDismissListener {
            onResult?.invoke(false)
            onComplete?.invoke(it)
        }
        val supportFragmentManager = activity.supportFragmentManager
        bottomSheet.popup(supportFragmentManager, bundle)
        return bottomSheet
    }
}
