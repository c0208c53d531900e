/*
 * Sends a block result to one of four view models by posting to that view model's LiveData field,
 * with caseId choosing which one. invoke casts its two arguments and passes them to postResult.
 * postResult posts a BlockUserResult that pairs uidOrMessage with the error code, except in case
 * 1.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.util.Log
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.block.BlockUserResult
import com.drasaren.tomodoko.ui.dating.booster.purchase.BoosterPurchaseViewModel
import com.drasaren.tomodoko.ui.profile.ProfileViewModel
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentEditViewModel

class BlockResultCallback(
    private val viewModel: BaseAndroidViewModel,
    private val uidOrMessage: Int,
    private val caseId: Int
) : (Any?, Any?) -> Unit {
    private fun postResult(errorCode: Int?, message: String) {
        // caseId selects the view model, and the constructor argument must have that type or the cast
        // throws.
        when (caseId) {
            // Case 0 also logs the error code. The log line runs even when the code is null.
            0 -> {
                (viewModel as ChatRoomViewModel)._blockUserResult.postValue(BlockUserResult(uidOrMessage, errorCode))
                Log.d("ChatRoomViewModel", "fail to block user with code: $errorCode")
            }
            // This case posts only uidOrMessage, and the error code is dropped.
            1 -> (viewModel as BoosterPurchaseViewModel)._purchaseFailEvent.postValue(uidOrMessage)
            // Case 2 and the fallback for every other caseId post the same BlockUserResult as case
            // 0, only without logging.
            2 -> {
                (viewModel as ProfileViewModel)._blockUserResult.postValue(BlockUserResult(uidOrMessage, errorCode))
            }
            else -> {
                (viewModel as TimelineCommentEditViewModel)._blockUserResult.postValue(BlockUserResult(uidOrMessage, errorCode))
            }
        }
    }

    /**
     * The first argument must be an Int or null and the second must be a String. Other types throw
     * ClassCastException, and so does a null second argument.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        postResult(p1 as Int?, p2 as String)
    }
}
