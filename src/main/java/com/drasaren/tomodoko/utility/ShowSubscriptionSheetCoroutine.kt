/*
 * Creates a subscription bottom sheet, attaches the dismiss callback and arguments, shows it, and
 * returns the sheet.
 */
package com.drasaren.tomodoko.utility

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.drasaren.tomodoko.TaggedFunction1
import com.drasaren.tomodoko.ui.subscription.SubscriptionBottomSheet

suspend fun showSubscriptionSheet(
    fragmentTag: Bundle,
    fragmentManager: FragmentManager,
    callback: ((Boolean) -> Unit)?
): SubscriptionBottomSheet {
    return SubscriptionBottomSheet().also {
        val target: ((Boolean) -> Unit)? = callback
        val dialogFragment = it
        // The callback is wrapped in TaggedFunction1 with tag 8, which receives the value given to
        // the dismiss listener.
        dialogFragment.setOnDismissListener { TaggedFunction1(8, target).invoke(it) }
        // Arguments are set before popup, so they are already in place when the sheet is shown.
        dialogFragment.arguments = fragmentTag
        dialogFragment.popup(fragmentManager)
    }
}
