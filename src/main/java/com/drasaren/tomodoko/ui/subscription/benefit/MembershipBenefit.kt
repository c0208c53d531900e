/*
 * Holds one membership benefit: its title, optional details text and a premium-only flag.
 */
package com.drasaren.tomodoko.ui.subscription.benefit

data class MembershipBenefit(
    val mainContent: String,
    val details: String? = null,
    val isPremiumOnly: Boolean = false
)
