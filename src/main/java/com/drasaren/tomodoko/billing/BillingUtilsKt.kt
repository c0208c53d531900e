/*
 * Shared string key constants whose values match their camelCase names.
 */
@file:JvmName("BillingUtilsKt")

package com.drasaren.tomodoko.billing

const val KEY_MEMBERSHIP_TAG = "membershipTag"
const val KEY_PROMOTION_DUE_TO = "promotionDueTo"
const val KEY_DEFAULT_BILLING_PERIOD = "defaultBillingPeriod"
