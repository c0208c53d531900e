package com.dornetia.sdk.delegate

/** Stand-in for the paywall SDK's subscription status (com.dornetia.sdk is not served). */
enum class SubscriptionStatus { ACTIVE, INACTIVE, UNKNOWN }
