/*
 * Handles each value a flow emits, by mode: 0 logs a successful unblock and reloads the dating
 * profile, 1 to 3 post a BlockUserResult with code 200 to the matching view model, and any other
 * mode sends the value to a channel.
 */
package com.drasaren.tomodoko.ui.dating.profile

import android.util.Log

import com.drasaren.tomodoko.ui.block.BlockUserResult
import com.drasaren.tomodoko.ui.profile.ProfileViewModel
import com.drasaren.tomodoko.ui.profile.friend.FriendListInProfileViewModel
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentEditViewModel

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

import kotlin.collections.IndexedValue

/**
 * owner is cast only inside emit, so an owner that doesn't match mode throws ClassCastException on
 * the first emission, not at construction.
 */
class BlockResultCollector(private val owner: Any, private val userId: Int, private val mode: Int) : FlowCollector<Any?> {
    constructor(owner: DatingProfileViewModel, userId: Int) : this(owner, userId, 0)
    override suspend fun emit(value: Any?) {
        when(mode) {
            0 -> (owner as DatingProfileViewModel).run { Log.i("DatingProfileViewModel", "unblock user $userId successfully!"); getDatingProfile() }
            // The emitted value is ignored here; only userId and code 200 are posted.
            1 -> (owner as ProfileViewModel)._blockUserResult.postValue(BlockUserResult(userId, 200))
            2 -> (owner as FriendListInProfileViewModel)._blockUserResult.postValue(BlockUserResult(userId, 200))
            3 -> (owner as TimelineCommentEditViewModel)._blockUserResult.postValue(BlockUserResult(userId, 200))
            else -> {
                // Forwards the value tagged with its index, then lets other collectors run.
                @Suppress("UNCHECKED_CAST")
                (owner as SendChannel<IndexedValue<Any?>>).send(IndexedValue(userId, value))
                yield()
            }
        }
    }
}
