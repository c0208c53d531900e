/*
 * Adapts a Kotlin filter function into a java.util.function.Predicate, so it can be passed
 * wherever Java accepts one, such as Collection.removeIf. The kind given at construction decides
 * how each element is tested. Most kinds hand the element and the filter to a helper on a
 * repository, service or model class, while kinds 21 to 26 and 28 call the filter directly. Any
 * kind not listed, such as 29 or a negative value, falls to TimelineHeartManager.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.data.repo.ChatRepository
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.ui.BottomSheetTask
import com.drasaren.tomodoko.ui.marker.algorithm.MeterBaseClusterAlgorithm
import com.drasaren.tomodoko.ui.profile.timeline.TimelineHeartManager
import java.util.function.Predicate

class PredicateAdapter(private val kind: Int, private val filter: Function1<Any?, Any?>) :
    Predicate<Any?> {
    /**
     * Named arguments let each helper take the element and filter in its own parameter order; the
     * element is always p1 and the filter is always filter.
     */
    override fun test(p1: Any?): Boolean = when (kind) {
        0 -> LocationUpdateService.testWithPredicate(
            geofenceItem = p1,
            predicate = filter
        )

        1 -> ToMoConfig.matchesPredicate(
            it = p1,
            predicate = filter
        )

        2 -> DataSource.matchesPredicate(
            p1,
            predicate = filter
        )

        // Kinds 3 to 7 go to ChatRepository helpers and kinds 8 to 17 go to UserRepository
        // helpers.
        3 -> ChatRepository.createOrUpdateRoomFilter(
            predicate = filter,
            it = p1
        )

        4 -> ChatRepository.updateReadCursorFilter(
            getChatRoomItem = p1,
            predicate = filter
        )

        5 -> ChatRepository.updateChatRoomListFilter(
            predicate = filter,
            status = p1
        )

        6 -> ChatRepository.deleteRoomForMeFilter(
            predicate = filter,
            status = p1
        )

        7 -> ChatRepository.removeRoomFilter(
            getChatRoomItem = p1,
            predicate = filter
        )

        8 -> UserRepository.testAcknowledgePopupFamily(
            invitationItem = p1,
            predicate = filter
        )

        9 -> UserRepository.testAcknowledgePopup(
            predicate = filter,
            invitationItem = p1
        )

        10 -> UserRepository.matchesPredicate(
            predicate = filter,
            it = p1
        )

        11 -> UserRepository.testRemoveNearbyDatingUser(
            it = p1,
            predicate = filter
        )

        12 -> UserRepository.testDealWithInvitation(
            predicate = filter,
            invitationItem = p1
        )

        13 -> UserRepository.testIgnoreFromPymk(
            agentProfile = p1,
            predicate = filter
        )

        14 -> UserRepository.testBlockUser(
            agentProfile = p1,
            predicate = filter
        )

        15 -> UserRepository.testUnblockUser(
            userId = p1,
            predicate = filter
        )

        16 -> UserRepository.testUnsentFriendRequest(
            predicate = filter,
            invitationItem = p1
        )

        17 -> UserRepository.testInviteFriend(
            predicate = filter,
            invitationItem = p1
        )

        // Kind 18 uses UserStaysResult, kinds 19 and 20 use BottomSheetTask, and kind 27 uses the
        // cluster algorithm.
        18 -> UserStaysResult.testWith(predicate = filter, stayItemOld = p1)
        19 -> BottomSheetTask.testElementOf(
            achievementId = p1,
            predicate = filter
        )

        20 -> BottomSheetTask.testElement(
            taskItem = p1,
            predicate = filter
        )

        // The filter's result is cast directly, so a null or non-Boolean result throws instead of
        // counting as false.
        21, 22, 23, 24, 25, 26, 28 -> filter.invoke(p1) as Boolean
        27 -> MeterBaseClusterAlgorithm.invokePredicate(clusterItem1 = p1, predicate = filter)
        else -> TimelineHeartManager.matchesPredicate(
            post = p1,
            predicate = filter
        )
    }
}
