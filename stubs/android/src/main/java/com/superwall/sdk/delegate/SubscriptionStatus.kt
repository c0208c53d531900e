package com.superwall.sdk.delegate

/** Stand-in for the paywall SDK's subscription status (com.superwall.sdk is not served). */
enum class SubscriptionStatus { ACTIVE, INACTIVE, UNKNOWN }
