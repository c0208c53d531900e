package com.drasaren.tomodoko.ui.chat.room

import android.util.Log
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.block.BlockUserResult
import com.drasaren.tomodoko.ui.dating.booster.purchase.BoosterPurchaseViewModel
import com.drasaren.tomodoko.ui.profile.ProfileViewModel
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentEditViewModel

class BlockResultCallback(
    private val kotlinBaseAndroidViewModel: BaseAndroidViewModel,
    private val i: Int,
    private val i2: Int
) : (Any?, Any?) -> Unit {
    private fun postResult(errorCode: Int?, message: String) {
        // i2 selects the view model, and the constructor argument must have that type or the cast
        // throws.
        when (i2) {
            0 -> {
                (kotlinBaseAndroidViewModel as ChatRoomViewModel)._blockUserResult.postValue(BlockUserResult(i, errorCode))
                // Only the chat room case logs the failure.
                Log.d("ChatRoomViewModel", "fail to block user with code: $errorCode")
            }
            // This case posts only i, and the error code is dropped.
            1 -> (kotlinBaseAndroidViewModel as BoosterPurchaseViewModel)._purchaseFailEvent.postValue(i)
            2 -> {
                (kotlinBaseAndroidViewModel as ProfileViewModel)._blockUserResult.postValue(BlockUserResult(i, errorCode))
            }
            else -> {
                (kotlinBaseAndroidViewModel as TimelineCommentEditViewModel)._blockUserResult.postValue(BlockUserResult(i, errorCode))
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?) {
        // p1 may be null; p2 must be a non-null String.
        postResult(p1 as Int?, p2 as String)
    }
}
