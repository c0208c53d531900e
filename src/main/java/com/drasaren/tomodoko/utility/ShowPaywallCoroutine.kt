/*
 * Picks a paywall template by its simple class name and pops it up on the activity's support
 * fragment manager with the given arguments.
 */
package com.drasaren.tomodoko.utility

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.drasaren.tomodoko.ui.subscription.template.SubPaywallFragmentT1
import com.drasaren.tomodoko.ui.subscription.template.SubPaywallFragmentT2
import com.drasaren.tomodoko.ui.subscription.template.SubPaywallFragmentT3

suspend fun showPaywall(
    fragmentClassName: String,
    onDismiss: ((Boolean) -> Unit)?,
    activity: AppCompatActivity,
    args: Bundle
): Any? {
    // Returns the shown fragment. For an unknown name it returns the result of onDismiss(true),
    // which is null if onDismiss is null. Each known template reports false when dismissed, while
    // an unknown name reports true at once without showing anything.
    return when (fragmentClassName) {

        "SubPaywallFragmentT1" ->
            SubPaywallFragmentT1().also { paywall ->
                paywall.setOnDismissListener { onDismiss?.invoke(false) }
                paywall.popup(activity.supportFragmentManager, args)
            }

        "SubPaywallFragmentT2" ->
            SubPaywallFragmentT2().also { paywall ->
                paywall.setOnDismissListener { onDismiss?.invoke(false) }
                paywall.popup(activity.supportFragmentManager, args)
            }

        "SubPaywallFragmentT3" ->
            SubPaywallFragmentT3().also { paywall ->
                paywall.setOnDismissListener { onDismiss?.invoke(false) }
                paywall.popup(activity.supportFragmentManager, args)
            }

        else -> {
            onDismiss?.invoke(true)
        }
    }
}
