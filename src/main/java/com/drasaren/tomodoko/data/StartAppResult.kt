/*
 * Holds the data one JSON response carries in a single object: the app config, the user's own
 * profile, the friend list, blocked ids and a pending request count, plus optional products,
 * status icon, boosters, gifts, popups, invitations, a debug flag and an unread feed count.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import com.drasaren.tomodoko.data.dating.booster.SubBooster
import com.drasaren.tomodoko.data.subscription.AvailableProducts
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyInvitation
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.pops.PopsSummary

@Keep
data class StartAppResult(
    @SerializedName("config") val config: AppConfig,
    @SerializedName("profile") val profile: AgentProfile,
    @SerializedName("friend_list") val friendList: List<AgentProfile>,
    @SerializedName("blocking_list") val blockingList: List<Int>,
    @SerializedName("pending_request_count") val pendingRequestCount: PendingRequestCountResponse,
    @SerializedName("status_icon") val statusIcon: CurrentStatusIcon?,
    @SerializedName("products") val products: AvailableProducts?,
    @SerializedName("pops") val pops: PopsSummary?,
    @SerializedName("checksum") val checksum: String? = null,
    @SerializedName("gifts") val gifts: List<Gift>?,
    @SerializedName("booster_subs") val boosterSubs: List<SubBooster>?,
    @SerializedName("boosters") val boosters: List<NormalBooster>?,
    @SerializedName("popups") val popups: List<Popup>?,
    @SerializedName("is_debug_user") val isDebugUser: Boolean?,
    @SerializedName("family_invitations") val familyInvitations: List<FamilyInvitation>?,
    @SerializedName("acknowledgeable_popups") val popupsToAcknowledge: List<PopupToAcknowledge>?,
    @SerializedName("unread_feed_notifs") val unreadFeedNotifs: Int?
)
