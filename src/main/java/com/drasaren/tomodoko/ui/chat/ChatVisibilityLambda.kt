/*
 * Standalone suspend checks that combine a showAll flag with a map, list, cluster item, membership
 * or family overviews, plus helpers that pair or pass the flag along. The agent and family checks
 * compare ids against SharedPrefUtils.getUID(), read afresh on each call, and the class holds no
 * state.
 */
package com.drasaren.tomodoko.ui.chat

import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyOverview
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialViewModel
import com.drasaren.tomodoko.utility.SharedPrefUtils

public class ChatVisibilityLambda {
    public suspend fun visibleForMap(chatMap: Map<*, *>?, showAll: Boolean): Boolean {
        val isEmpty = chatMap == null || chatMap.isEmpty()
        // False only when the map is null or empty and showAll is off.
        return !(isEmpty && !showAll)
    }

    /**
     * True only when showAll is off and the item is not an Agent, or is an Agent whose uid matches
     * the stored UID.
     */
    public suspend fun visibleForClusterItem(showAll: Boolean, item: ClusterItem): Boolean =
        !showAll && !(item is Agent && item.uid != SharedPrefUtils.getUID())

    /**
     * Unlike visibleForClusterItem, this returns true whenever showAll is on.
     */
    public suspend fun visibleForOtherAgentItem(showAll: Boolean, item: ClusterItem): Boolean =
        !(item is Agent && item.uid != SharedPrefUtils.getUID() && !showAll)

    public suspend fun visibleForList(showAll: Boolean, list: List<*>): Boolean =
        showAll && list.size >= 36

    public suspend fun visibleForMissingList(showAll: Boolean, list: List<*>?): Boolean =
        showAll && list == null

    public suspend fun visibleForMissingListUnflagged(showAll: Boolean, list: List<*>?): Boolean =
        !showAll && list == null

    public suspend fun positionIfFlagged(showAll: Boolean, item: Agent?): Any? =
        if (showAll && item != null) item.position else null

    public suspend fun profileWithFlag(profile: AgentProfile, showAll: Boolean): Pair<AgentProfile, Boolean> =
        Pair(profile, showAll)

    public suspend fun membershipFlags(
        membership: Membership?,
        appMembership: Boolean,
    ): Pair<Boolean, Boolean> {
        // For example, an id equal to MembershipType.NONE.type with appMembership false gives
        // isBasic false, while isPremium needs appMembership and an id other than PREMIUM's type.
        val isBasic = membership != null && (membership.id != MembershipType.NONE.type || appMembership)
        val isPremium = membership != null && membership.id != MembershipType.PREMIUM.type && appMembership
        return Pair(isBasic, isPremium)
    }

    public suspend fun familyManagerMissing(
        familyOverviews: List<FamilyOverview>?,
        showAll: Boolean,
    ): Boolean {
        // A null list makes manager null, so the result is just showAll.
        val manager = familyOverviews?.find { fam ->
            fam.familyManager.id == SharedPrefUtils.getUID() && !fam.membership.isExpired()
        }
        return manager == null && showAll
    }

    public suspend fun hideLoadingIf(showAll: Boolean, viewModel: FreeTrialViewModel) {
        if (showAll) {
            viewModel.showLoading(false)
        }
    }
}
