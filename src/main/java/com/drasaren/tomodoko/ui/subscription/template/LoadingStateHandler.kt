/*
 * Loading-state callback that hands each loading flag straight to the fragment's showLoading.
 */
package com.drasaren.tomodoko.ui.subscription.template

class LoadingStateHandler(private val fragment: SubPaywallFragmentT2) : (Boolean?) -> Unit {
    override fun invoke(isLoading: Boolean?) {
        fragment.showLoading(isLoading!!)
    }
}
