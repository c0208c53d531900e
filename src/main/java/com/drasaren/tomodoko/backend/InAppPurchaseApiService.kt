/*
 * Declares the Retrofit calls that report store purchases to the backend: PUT calls send a
 * purchase token or receipt for a subscription, its boosters, a family plan or a one-time product,
 * and a GET call asks for every subscription's status. Each call suspends and returns the typed
 * server reply.
 */
package com.drasaren.tomodoko.backend

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.dating.RegisterBffCoinPurchaseResponse
import com.drasaren.tomodoko.data.dating.booster.SubBooster
import com.drasaren.tomodoko.data.subscription.UpdateAllSubscriptionResponse
import com.drasaren.tomodoko.data.subscription.familyplan.RegisterFamilyPlanResponse
import com.drasaren.tomodoko.data.user.AgentProfile
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface InAppPurchaseApiService {
    @Keep
    data class RegisterSubscriptionBody(val token_or_receipt: String?)

    @Keep
    data class RegisterSubscriptionBodyV2(
        val token: String?,
        val subscription_id: String? = null,
        val booster_name: String? = null
    )

    @Keep
    data class RegisterFamilyPlanBody(
        val token: String?,
        val create_family: Boolean?,
        val family_id: Long?
    )

    @Keep
    data class RegisterOneTimePurchaseBody(val token: String, val product_id: String)

    /**
     * Returning Response means a non-2xx reply arrives as an unsuccessful Response instead of an
     * exception.
     */
    @PUT("/api/monetization/subscription")
    suspend fun registerSubscription(@Body body: RegisterSubscriptionBody): Response<AgentProfile>

    @PUT("/api/monetization/subscription/boosters")
    suspend fun registerBoosters(@Body body: RegisterSubscriptionBodyV2): Response<List<SubBooster>>

    @GET("/api/monetization/subscription/status")
    suspend fun updateAllSubscriptionStatus(): Response<UpdateAllSubscriptionResponse>

    @PUT("/api/monetization/subscription/family")
    suspend fun registerFamilyPlan(@Body body: RegisterFamilyPlanBody): Response<RegisterFamilyPlanResponse>

    @PUT("/api/monetization/one_time_purchase")
    suspend fun registerOneTimeProduct(@Body body: RegisterOneTimePurchaseBody): Response<RegisterBffCoinPurchaseResponse>
}
