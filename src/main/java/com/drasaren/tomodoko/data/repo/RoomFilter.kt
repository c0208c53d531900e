/*
 * Maps an untyped value by index to room preview lists, a cached leaderboard, a pops detail list,
 * a membership, or a flag for whether a location's age exceeds LOCATION_MAX_AGE. The companion
 * holds one shared preset for each index from 0 to 17. invoke sends indices 0 to 2 to filterRooms
 * and 3 to 12 to extractLeaderboard.
 */
package com.drasaren.tomodoko.data.repo

import android.location.Location
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.data.user.pops.Leaderboard
import com.drasaren.tomodoko.data.user.pops.PopsDetail
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.utility.age

// Shared mapper; [index] selects which transformation is applied to the input.
class RoomFilter(val index: Int) : (Any?) -> Any? {

    /**
     * The casts are unchecked, so input of the wrong type for an index fails. Indices 3 to 12 all
     * return the same field; for example, index 7 yields cache.leaderboard.
     */
    override fun invoke(raw: Any?): Any? = when (index) {
        in 0..2 -> filterRooms(raw as List<RoomPreviewItem>?)
        in 3..12 -> extractLeaderboard(raw as LeaderboardCache?)
        // A missing cache or missing data yields an empty list, not null.
        13, 14 -> (raw as PopsCompositionCache?)?.data ?: emptyList<PopsDetail>()
        15 -> (raw as AgentProfile?)?.displayingMembership
            ?: DisplayMembership(MembershipType.NONE.type)
        // This returns null unless the membership's source is personal.
        16 -> (raw as Membership?)?.takeIf { it.source == "personal" }
        else -> {
            // Every other index, including negatives and values above 17, lands here and needs a
            // non-null Location.
            val location = raw as Location
            location.age() > LOCATION_MAX_AGE
        }
    }

    /**
     * Index 0 keeps rooms for the list, sorted by ChatRoomListDescendingComparator. Index 1 keeps
     * unblocked private rooms. Other indices keep rooms that have a latest message, and a null
     * list stays null.
     */
    fun filterRooms(list: List<RoomPreviewItem>?): List<RoomPreviewItem>? = when (index) {
        0 -> list?.filter { it.shouldShowInRoomList() }?.sortedWith(ChatRoomListDescendingComparator())
        1 -> list?.filter { !it.isBlocked && it.isPrivateMessage }
        else -> list?.filter { it.latestMessage != null }
    }

    fun extractLeaderboard(cache: LeaderboardCache?): Leaderboard? = cache?.leaderboard

    companion object {
        @JvmField
        val observableRooms = RoomFilter(0)

        @JvmField
        val blockedRooms = RoomFilter(1)

        @JvmField
        val hiddenRooms = RoomFilter(2)

        @JvmField
        val observableRoomLeaderboard = RoomFilter(3)

        @JvmField
        val blockedRoomLeaderboard = RoomFilter(4)

        @JvmField
        val hiddenRoomLeaderboard = RoomFilter(5)

        @JvmField
        val observablePlaceLeaderboard = RoomFilter(6)

        @JvmField
        val hiddenPlaceLeaderboard = RoomFilter(7)

        @JvmField
        val blockedPlaceLeaderboard = RoomFilter(8)

        @JvmField
        val observableMyRoomLeaderboard = RoomFilter(9)

        @JvmField
        val blockedMyRoomLeaderboard = RoomFilter(10)

        @JvmField
        val hiddenMyRoomLeaderboard = RoomFilter(11)

        @JvmField
        val cachedLeaderboard = RoomFilter(12)

        @JvmField
        val participatedPopsComposition = RoomFilter(13)

        @JvmField
        val observedPopsComposition = RoomFilter(14)

        @JvmField
        val agentProfileCache = RoomFilter(15)

        @JvmField
        val membershipCache = RoomFilter(16)

        @JvmField
        val locationExpired = RoomFilter(17)
    }
}

private const val LOCATION_MAX_AGE = 120_000L
