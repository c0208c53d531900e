/*
 * Maps a paywall class name string to a new instance of one of three paywall fragments and pops it
 * up with the given fragment manager and bundle.
 */
package com.drasaren.tomodoko.utility

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.drasaren.tomodoko.ui.subscription.template.SubPaywallFragmentT1
import com.drasaren.tomodoko.ui.subscription.template.SubPaywallFragmentT2
import com.drasaren.tomodoko.ui.subscription.template.SubPaywallFragmentT3

class ShowPaywallFragmentCoroutine(
    private val fragmentClassName: String,
    private val fragmentManager: FragmentManager,
    private val bundle: Bundle
) {
    /**
     * Names must match exactly and are case-sensitive; any other string, including an empty one,
     * falls to the else branch and shows nothing.
     */
    operator fun invoke() = when {
        fragmentClassName == "SubPaywallFragmentT1" -> SubPaywallFragmentT1().popup(fragmentManager, bundle)

        fragmentClassName == "SubPaywallFragmentT2" -> SubPaywallFragmentT2().popup(fragmentManager, bundle)

        fragmentClassName == "SubPaywallFragmentT3" -> SubPaywallFragmentT3().popup(fragmentManager, bundle)

        else -> {}
    }
}
