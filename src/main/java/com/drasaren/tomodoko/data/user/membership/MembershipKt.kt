/*
 * String values for Membership.source; isFromFamilyPlan compares against the family one.
 */
@file:JvmName("MembershipKt")

package com.drasaren.tomodoko.data.user.membership

const val MEMBERSHIP_SOURCE_FAMILY = "family"
const val MEMBERSHIP_SOURCE_PERSONAL = "personal"
