package com.drasaren.tomodoko.ui.pops.bottomsheet.getmore

/** Forwards the Facebook share key to the adapter's share callback. */
internal class FacebookShareClickLambda(private val adapter: ShareOptionsAdapter) : () -> Unit {
    override fun invoke() {
        // Must equal the Facebook branch key in shareDispatchAction, otherwise text sharing runs.
        adapter.onShare("com.facebook.katanas")
    }
}
