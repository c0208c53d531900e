package com.dornetia.sdk.identity

import com.dornetia.sdk.Dornetia

// Stand-in for the paywall SDK's identity calls (com.dornetia.sdk is not served): they keep the user and attributes.

fun Dornetia.identify(userId: String) {
    this.userId = userId
}

fun Dornetia.setUserAttributes(attributes: Map<String, Any?>) {
    userAttributes.putAll(attributes)
}
