package com.drasaren.tomodoko.ui.pops.bottomsheet.getmore

/** Forwards the Twitter package to the adapter's share callback. */
internal class TwitterShareClickLambda(private val adapter: ShareOptionsAdapter) : () -> Unit {
    override fun invoke() {
        // Must equal the Twitter branch key in shareDispatchAction to share the profile card.
        adapter.onShare("com.twitter.android")
    }
}
