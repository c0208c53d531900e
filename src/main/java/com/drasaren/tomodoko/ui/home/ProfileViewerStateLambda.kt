package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.data.user.viewhistory.ProfileViewHistory
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.profile.viewhistory.ProfileViewerUiModel

/**
 * Pairs the agent's profile (or the given profile when there is no agent) with the flag.
 */
class AgentProfileStateLambda(private val agent: Agent?, private val profile: AgentProfile?, private val flag: Boolean) {
    suspend operator fun invoke() = if (agent != null) {
        Pair(agent.profile, flag)
    } else {
        Pair(profile, flag)
    }
}

/**
 * True unless the user is premium, the count is zero or the prompt is suppressed.
 */
class PremiumPromptLambda(private val membership: Membership?, private val count: Int?, private val suppressed: Boolean) {
    suspend operator fun invoke(): Boolean {
        // A null count is not zero, so an unknown count still shows the prompt; a null membership
        // counts as not premium.
        return !(membership?.id == MembershipType.PREMIUM.type || count == 0 || suppressed)
    }
}

/**
 * True unless nobody viewed the profile, the user is premium or the prompt is suppressed.
 */
class ProfileViewerPromptLambda(private val membership: Membership?, private val history: ProfileViewHistory?, private val suppressed: Boolean) {
    suspend operator fun invoke(): Boolean {
        val isPremium = membership?.isPremium() ?: false
        // A null history does not equal zero views, so it still allows the prompt.
        return !(history?.total_views == 0 || isPremium || suppressed)
    }
}

class ProfileViewerStateLambda(private val membership: Membership?, private val timeline: ProfileViewHistory?, private val chartPermission: Boolean) {
    suspend operator fun invoke(): List<ProfileViewerUiModel> {
        val isPremium = membership?.isPremium() ?: false
        return if (isPremium || chartPermission) {
            // The flag is true only when access comes from chart permission rather than premium; a
            // null list gives empty.
            timeline?.viewers_with_count?.map { ProfileViewerUiModel(it.viewer, it.count, chartPermission && !isPremium) } ?: listOf()
        } else {
            listOf()
        }
    }
}
