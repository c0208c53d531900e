/*
 * Defines the argument key that holds the target SupportedFeature.
 */
@file:JvmName("FeatureBasedSubscriptionFragmentKt")

package com.drasaren.tomodoko.ui.subscription.feature

const val KEY_TARGET_FEATURE = "targetFeature"
