/*
 * Decides whether a banner view is shown and counts the unchecked landmarks for Your World, using
 * two invoke overloads that are chosen by argument types. The caseIndex given at construction
 * picks which banner spot can show an ad. The second overload reads the stored landmark ids from
 * SharedPrefUtils and also rewrites them while it walks the list.
 */
package com.drasaren.tomodoko.ad

import android.view.View
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.profile.YourWorldUiModel
import com.drasaren.tomodoko.utility.MembershipUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils

// Banner 廣告顯示條件與 Your World 未查看數量的計算函式
class AdFilterContinuation(
    private val caseIndex: Int
) {
    // 判斷 Banner 廣告是否應該顯示
    suspend operator fun invoke(
        subscribedMembership: Membership,
        adsView: View?,
        bannerSpot: BannerSpot
    ): View? {
        // caseIndex 0 allows the ad only on CHATROOM, and any other value allows it only on HOME;
        // a subscribed membership gets null in both cases.
        when (caseIndex) {
            0 -> {
                return if (with(MembershipUtils) { (subscribedMembership).hasSubscribed() } || bannerSpot != BannerSpot.CHATROOM) {
                    null
                } else {
                    adsView
                }
            }

            else -> {
                return if (with(MembershipUtils) { (subscribedMembership).hasSubscribed() } || bannerSpot != BannerSpot.HOME) {
                    null
                } else {
                    adsView
                }
            }
        }
    }


    // 計算未查看的 Landmark 數量，沒有的話則計算特殊好友數量
    suspend operator fun invoke(
        currentUser: Agent?,
        landmarks: List<UserLocationsResult>,
        filteredSpecialFriendList: List<Any?>
    ): YourWorldUiModel {
        var uncheckLandmarkList: List<UserLocationsResult> = emptyList()
        if (currentUser != null) {
            // The stored pair is read once into locals, so writes to hideUncheckLandmarkId inside
            // the loop don't change the comparisons made in this pass.
            val (hideUncheckLandmarkSubId, hideUncheckLandmarkPlaceId) = SharedPrefUtils.getUncheckLandmarkId()
            uncheckLandmarkList =
                landmarks.sortedByDescending { it.id.toBigIntegerOrNull() }.mapNotNull {
                    val landmarkSubId = it.id.toBigIntegerOrNull()
                    // A landmark close to the user is dropped and its id is stored; because of the
                    // descending order, the last nearby landmark visited decides the stored id.
                    if (it.isCloseTargetLocation(currentUser.position)) {
                        SharedPrefUtils.hideUncheckLandmarkId = it.id
                        null
                    } else {
                        // A landmark is kept if its id is above the stored sub id, equals the
                        // stored place id, or no sub id is stored at all; for example, with a
                        // stored sub id of 100, id 101 is kept and 99 is dropped.
                        val isLatest =
                            (landmarkSubId != null && hideUncheckLandmarkSubId != null && landmarkSubId > hideUncheckLandmarkSubId) ||
                                    (hideUncheckLandmarkPlaceId != null && landmarkSubId == hideUncheckLandmarkPlaceId) ||
                                    (hideUncheckLandmarkSubId == null)
                        // Reaching the landmark that matches the stored place id clears the stored
                        // landmark id.
                        if (hideUncheckLandmarkPlaceId != null && landmarkSubId == hideUncheckLandmarkPlaceId) {
                            SharedPrefUtils.hideUncheckLandmarkId = ""
                        }
                        if (isLatest) it else null
                    }
                }
        }
        val uncheckInvitationNum = uncheckLandmarkList.size
        val uncheckInvitationCount = if (uncheckInvitationNum != 0) uncheckInvitationNum else null
        // A zero count becomes null, and the special-friend count is used only when no landmark is
        // unchecked; for example, 0 landmarks and 3 friends give (null, 3), and 2 landmarks give
        // (2, null); a null currentUser always falls through to the friend count.
        val uncheckSpecialFriendNum =
            if (uncheckInvitationNum != 0) null else filteredSpecialFriendList.size
        val uncheckSpecialFriendCount = if (uncheckSpecialFriendNum != 0) uncheckSpecialFriendNum else null
        return YourWorldUiModel(
            unreadInvitationNUm = uncheckInvitationCount,
            unreadSpecialFriendNUm = uncheckSpecialFriendCount
        )
    }
}
