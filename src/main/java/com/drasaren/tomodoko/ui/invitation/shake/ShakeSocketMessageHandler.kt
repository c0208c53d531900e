/*
 * Handles realtime server messages during a shake search and ignores any that arrive while the
 * fragment is not in the SEARCH phase. A SHACK message with data is converted to JSON and parsed
 * into a list of AgentProfile, which is stored on the fragment. An empty list restarts the shake,
 * while a non-empty one stops the search, cancels the countdown and may open the result page.
 * Empty data or any other message type stops the search and shows the no-result layout through the
 * cutscene dialog. Exceptions are reported to Crashlytics under a fixed tag.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.google.gson.GsonBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.ServerMessage
import com.drasaren.tomodoko.databinding.FragmentShakeInvitationBinding
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class ShakeSocketMessageHandler(
    private val fragment: ShakeInvitationFragment,
    private val binding: FragmentShakeInvitationBinding
) : (ServerMessage) -> Unit {
    override fun invoke(msg: ServerMessage) {
        try {
            // 1. SHACK, 結果有資料: 進入結果頁
            // 2. SHACK, 解析後結果為空: 重新開始
            // 3. SHACK 無資料或其他資料類型: 顯示無結果
            when (fragment.uiPhase) {
                ShakeInvitationViewModel.ShakeUIType.SEARCH -> {
                    if (msg.contents.type == RealtimeServer.ServerMessageType.SHACK.type) { // 確定事件一定是SHACK
                        if (msg.contents.data.isNotEmpty()) {
                            // Converting the data to JSON and back turns it into typed
                            // AgentProfile objects, whatever its runtime type.
                            val dataJson:String = Gson().toJson(msg.contents.data)
                            val listType = object : TypeToken<MutableList<AgentProfile?>?>() {}.type
                            val gson = GsonBuilder().create()
                            fragment.resultList = gson.fromJson<List<AgentProfile>>(dataJson, listType)
                            // Non-empty data can still parse to an empty list, and that case
                            // restarts the shake instead of showing no result.
                            if (fragment.resultList!!.isEmpty()) {
                                fragment.restartShake(binding)
                            } else {
                                fragment.viewModel.stopShakeToAddFriends()
                                fragment.countDownTimer?.cancel()

                                // 搜尋動畫重複播放中，或過場對話框存在時，才顯示結果頁
                                if ((fragment.cutsceneDialog == null && fragment.isSearchAnimationRepeat) || fragment.cutsceneDialog != null) {
                                    // The page opens when a cutscene dialog exists or the search
                                    // animation is looping, and otherwise the list is only kept in
                                    // resultList.
                                    fragment.showResultPage(binding, fragment.resultList!!)
                                }
                            }
                        } else { //沒資料，顯示無結果
                            fragment.viewModel.stopShakeToAddFriends()
                            fragment.showCutsceneDialog(ShakeNoResultWithBindingLambda(fragment, binding))
                        }
                    } else {
                        //結果類型不是 SHACK
                        fragment.viewModel.stopShakeToAddFriends()
                        fragment.showCutsceneDialog(ShakeNoResultWithBindingLambda(fragment, binding))
                    }
                }
                else -> {
                    //不在搜尋狀態，無視socket回傳的資料
                }
            }
        } catch (e: Exception) {
            // Only the exception message is logged, and a Throwable with a fixed tag is recorded
            // in place of the original.
            logToCrashlytics("error message: ${e.message}")
            recordExceptionToCrashlytics(Throwable("SHAKE_SOCKET_DATA_ERROR"))
        }
    }
}
