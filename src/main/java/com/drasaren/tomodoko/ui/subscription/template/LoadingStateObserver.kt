/*
 * Forwards each loading flag it receives, unchanged, to the fragment's showLoading.
 */
package com.drasaren.tomodoko.ui.subscription.template

class LoadingStateObserver(private val fragment: SubPaywallFragmentT3) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        fragment.showLoading(isLoading)
    }
}
