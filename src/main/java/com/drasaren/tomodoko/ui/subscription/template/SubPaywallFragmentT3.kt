package com.drasaren.tomodoko.ui.subscription.template

/**
 * Argument key visible across the package, unlike the file-private key in SubPaywallFragmentT2.
 */
const val KEY_CLOSE_BUTTON_COUNTDOWN = "closeButtonCountdown"
