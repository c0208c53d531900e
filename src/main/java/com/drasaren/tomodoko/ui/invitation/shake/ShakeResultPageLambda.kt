/*
 * Opens a result page for each of up to four matched profiles from a shake search. For each kept
 * profile, it counts one shake use in stored preferences when the first membership flag is false
 * or the second is true. It also stamps the time if none is stored. Afterwards the cached result
 * list on the fragment is cleared. Any exception is logged to Crashlytics, leaving the screen on
 * the main layout set at the start.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import android.os.SystemClock
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentShakeInvitationBinding
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class ShakeResultPageLambda(
    private val fragment: ShakeInvitationFragment,
    private val binding: FragmentShakeInvitationBinding,
    private val profiles: List<AgentProfile>
) : () -> Unit {
    override fun invoke() {
        try {
            fragment.setUIVisible(binding, ShakeInvitationViewModel.ShakeUIType.MAIN)

            // 只處理索引 0 到 3 的結果
            val freeUserProfiles = mutableListOf<AgentProfile>()
            for ((i, profile) in profiles.withIndex()) {
                // Indexes 0 to 3 pass, so a list of six profiles yields four result pages.
                if (i <= 3) {
                    // The membership pair is read once per kept profile, so the counter grows per
                    // shown match, not per shake: three profiles add three.
                    val (isNormalUser, isClaimed) = fragment.viewModel.aboutMemberShip.value
                    if (!isNormalUser || isClaimed) {
                        // 搖一搖次數+1
                        val (repeatCount, dailyTimes) = SharedPrefUtils.getShakeTimeAndCount()
                        val newTimes = dailyTimes + 1
                        if (repeatCount == 0L) { // 如果保存的時間戳記是 0，紀錄當下時間
                            SharedPrefUtils.setShakeTimeAndCount(newTimes, SystemClock.elapsedRealtime())
                        } else { // 如果時間 戳記已經被儲存，執行更新保存數字
                            SharedPrefUtils.setShakeTimeAndCount(newTimes)
                        }
                    }

                    freeUserProfiles.add(profile)
                }
            }

            freeUserProfiles.forEachIndexed { i, matchedId ->
                val isLastOne = i == freeUserProfiles.size - 1
                // Only the final call gets isLastOne true, so for three profiles the flags are
                // false, false, true.
                fragment.toShakeResultFragment(matchedId, isLastOne)
            }

            // Clears the list that the socket handler cached on the fragment.
            fragment.resultList = null
        } catch (e: Exception) {
            // Only the message is logged, and a Throwable with a fixed tag is recorded instead of
            // the original exception.
            logToCrashlytics("error message: ${e.message}")
            recordExceptionToCrashlytics(Throwable("SHAKE_SHOW_RESULT_PAGE_ERROR"))
        }
    }
}
