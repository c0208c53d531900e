/*
 * A suspendable factory that combines a membership with an optional displayed membership into a
 * Pair; the companion instance returns both arguments unchanged, and member may be null.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.membership.Membership

fun interface SelectorOptionPairFactory {
    suspend operator fun invoke(membership: Membership, member: DisplayMembership?): Pair<Membership, DisplayMembership?>

    companion object {
        // Pairs the membership with the displayed membership, like ::Pair
        val instance = SelectorOptionPairFactory { membership, member ->
            Pair(
                membership,
                member
            )
        }
    }
}
