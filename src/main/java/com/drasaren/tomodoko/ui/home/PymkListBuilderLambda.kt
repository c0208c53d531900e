/*
 * Builds the people-you-may-know list: profiles wrapped as AgentItems and sorted by
 * PymkPriorityComparator, headed by a title and, for a known non-member, a subscription row at
 * index 1.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.membership.Membership

class PymkListBuilderLambda(private val profiles: List<AgentProfile>?, private val profile: AgentProfile?, private val membership: Membership?) {
    suspend operator fun invoke(): List<AgentListUiModel> {
        val pymkAgentList = profiles?.map { AgentListUiModel.AgentItem(it) }?.sortedWith(PymkPriorityComparator())?.toMutableList<AgentListUiModel>() ?: mutableListOf()

        // A null or empty profile list returns an empty list with no title; a null membership adds
        // no subscription row.
        if (pymkAgentList.isNotEmpty()) {
            pymkAgentList.add(0, AgentListUiModel.TitleItem(R.string.people_you_may_know))
            if (membership != null && !membership.isMember()) {
                pymkAgentList.add(1, AgentListUiModel.SubscriptionItem(profile))
            }
        }

        return pymkAgentList
    }
}
