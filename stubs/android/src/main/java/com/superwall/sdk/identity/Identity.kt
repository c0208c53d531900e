package com.superwall.sdk.identity

import com.superwall.sdk.Superwall

// Stand-in for the paywall SDK's identity calls (com.superwall.sdk is not served): they keep the user and attributes.

fun Superwall.identify(userId: String) {
    this.userId = userId
}

fun Superwall.setUserAttributes(attributes: Map<String, Any?>) {
    userAttributes.putAll(attributes)
}
