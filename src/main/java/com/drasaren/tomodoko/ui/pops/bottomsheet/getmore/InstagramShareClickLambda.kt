package com.drasaren.tomodoko.ui.pops.bottomsheet.getmore

/** Forwards the Instagram package to the adapter's share callback. */
internal class InstagramShareClickLambda(private val adapter: ShareOptionsAdapter) : () -> Unit {
    override fun invoke() {
        // Must equal the Instagram branch key in shareDispatchAction to share the profile card.
        adapter.onShare("com.instagram.android")
    }
}
