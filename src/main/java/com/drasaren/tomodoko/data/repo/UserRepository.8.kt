package com.drasaren.tomodoko.data.repo

import android.util.Log
import com.drasaren.tomodoko.backend.DatingApiService
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.PopupReward
import com.drasaren.tomodoko.data.dating.SendGiftResponse
import com.drasaren.tomodoko.data.dating.booster.PurchaseBoosterResponse
import com.drasaren.tomodoko.data.mbid.MBIDRequestVerificationResult
import com.drasaren.tomodoko.data.subscription.familyplan.Family
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.RequestSMSVerifyResult
import kotlinx.coroutines.delay
import retrofit2.Response

class UserRepository {
    /**
     * Agent uids from the last requestAgentsUpdate call. Starts empty.
     */
    private var mRequestingAgents = setOf<Int>()

    suspend fun popsClaimReward(body: PopupReward): Response<Unit> {
        val maxRetries = 2
        // Retry while the server answers 429 (too many requests), then make one last attempt
        repeat(maxRetries) {
            val response = dataSource.popsClaimReward(body)
            if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        return dataSource.popsClaimReward(body)
    }

    suspend fun proposePopsReferrer(handle: String): Response<Unit> {
        val response = dataSource.proposePopsReferrer(handle)
        // Runs whatever the response code is, and also runs when the call fails.
        onPopsReferrerProposed()
        return response
    }

    suspend fun purchaseBoosters(boosterId: Int): Response<PurchaseBoosterResponse> {
        return dataSource.purchaseBooster(boosterId)
    }

    suspend fun reactivateAccountV2(accessToken: String?): Response<Unit> {
        // A null token keeps the BFF token already set.
        accessToken?.let { mbidManager.setBFFToken(it) }
        return dataSource.reactivateAccountV2()
    }

    suspend fun rejectFamilyInvitation(familyId: Long): Response<Unit> {
        return dataSource.rejectFamilyInvitation(familyId)
    }

    suspend fun removeFromFamily(familyId: Long, uid: Int): Response<Family> {
        return dataSource.removeFromFamily(familyId, uid)
    }

    suspend fun reorderDatingPhoto(body: DatingApiService.ReorderPersonalPhotoBody): Response<Unit> {
        // Up to three calls in all, one second apart. The last response is returned whatever its
        // code.
        val maxRetries = 2
        repeat(maxRetries) {
            val response = dataSource.reorderPersonalPhoto(body)
            if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        return dataSource.reorderPersonalPhoto(body)
    }

    /**
     * Replaces the requested agent set: agents no longer requested are stopped, and every agent in
     * toRequest is requested again with timespan 1. An empty set stops all of them. Failures are
     * only logged and never reach the caller.
     */
    suspend fun requestAgentsUpdate(toRequest: Set<Int>) {
        try {
            val toStopRequesting = mRequestingAgents.filter { !toRequest.contains(it) }.toSet()
            // The stored set is updated before either call, so if a call fails, the next call
            // diffs against toRequest, not what the server actually got.
            mRequestingAgents = toRequest
            if (toStopRequesting.isNotEmpty()) {
                dataSource.stopRequestingLocationUpdate(toStopRequesting.toList())
            }
            if (toRequest.isNotEmpty()) {
                dataSource.requestLocationUpdate(toRequest.toList(), 1)
            }
        } catch (e: Exception) {
            Log.d("UserRepository", "exception: ${e.message}")
        }
    }
    suspend fun requestEmailVerificationV2(email: String): MBIDRequestVerificationResult {
        return mbidManager.requestEmailVerification(email)
    }

    suspend fun requestLocationUpdate(uids: List<Int>, timespan: Int): Response<Unit> {
        // The updating flag is set before the request is sent, whatever the outcome.
        // resetLocationUpdateFlagAnyway clears it.
        realtimeServer.setAgentsUpdatingFlag(uids)
        return dataSource.requestLocationUpdate(uids, timespan)
    }

    suspend fun requestSMSVerifyV2(phoneNumber: String): Response<RequestSMSVerifyResult> {
        return dataSource.requestSMSVerifyV2(phoneNumber)
    }

    fun resetLocationUpdateFlagAnyway(uids: List<Int>) {
        realtimeServer.resetUpdatingFlagAnyway(uids)
    }

    suspend fun sendFamilyInvitation(familyId: Long, uid: Int): Response<Family> {
        return dataSource.sendFamilyInvitation(familyId, uid)
    }

    suspend fun sendFreeHeart(uid: Int): Response<SendGiftResponse> {
        return dataSource.sendGift(DatingApiService.SendGiftBody(uid, 1))
    }

    suspend fun sendGift(uid: Int, giftId: Int): Response<SendGiftResponse> {
        return dataSource.sendGift(DatingApiService.SendGiftBody(uid, giftId))
    }

    suspend fun setAllFriendNotificationSetting(friendId: Int, subscribed: Boolean): Response<Unit>{
        val maxRetries = 2
        repeat(maxRetries) {
            val response = dataSource.setAllFriendNotificationSetting(friendId, subscribed)
            if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        return dataSource.setAllFriendNotificationSetting(friendId, subscribed)
    }

    suspend fun setFriendNotificationSetting(
        friendId: Int,
        body: UserApiService.FriendNotificationSettingBody
    ): Response<Unit> {
        val maxRetries = 2
        repeat(maxRetries) {
            val response = dataSource.setFriendNotificationSetting(friendId, body)
            if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        return dataSource.setFriendNotificationSetting(friendId, body)
    }

    suspend fun setMovingEffect(type: Int): Response<AgentProfile> {
        return dataSource.setAppearance(UserApiService.SetAppearanceBody(type))
    }

    companion object {
        /**
         * Volatile so a write to INSTANCE is seen by other threads.
         */
        @Volatile
        private var INSTANCE: UserRepository? = null

    }
}
