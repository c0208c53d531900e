package com.drasaren.tomodoko.backend

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.AgentProfile
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

/**
 * Retrofit interface for /api/monetization/subscription — registers a
 * purchase token or receipt with the backend and returns the updated agent
 * profile.
 */
interface SubscriptionApiService {

    @Keep
    data class RegisterPurchaseTokenBody(
        val token_or_receipt: String?
    )

    /**
     * Returning Response lets non-2xx replies arrive without throwing; callers must check
     * isSuccessful, since body() is null then.
     */
    @PUT("/api/monetization/subscription")
    suspend fun registerPurchaseToken(@Body body: RegisterPurchaseTokenBody): Response<AgentProfile>
}
