/*
 * Connects the billing client with the app backend for memberships, boosters and coin purchases,
 * and exposes product details, backend success events and purchase flags as LiveData. On creation
 * it launches one coroutine that first registers existing membership purchases, then collects the
 * billing purchase stream and hands each emission to handlePurchases. Membership purchases become
 * SubscriptionStatus records, which are acknowledged with billing when needed and then sent to the
 * data source. The suspend check methods turn backend HTTP results into small enums. Callers share
 * one instance through getInstance.
 */
package com.drasaren.tomodoko.data.repo

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.drasaren.tomodoko.ad.AppLovinLifecycle
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.data.dating.StartDatingMapResponse
import com.drasaren.tomodoko.data.db.subscription.SubscriptionStatus
import com.drasaren.tomodoko.data.subscription.AvailableProducts
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanSubscribeSuccessEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InAppPurchaseRepository private constructor(val appContext: Context, private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob())) {
    /**
     * These initializers can read billingClientLifecycle before its declaration because it is a
     * getter with no backing field, so it is looked up on each call.
     */
    val subProductsWithDetails: LiveData<Map<String, ProductDetails>> = billingClientLifecycle.subProductsWithDetails
    val boosterProductsWithDetails: LiveData<Map<String, ProductDetails>> = billingClientLifecycle.boosterProductsWithDetails
    val bffCoinsProductsWithDetails: LiveData<Map<String, ProductDetails>> = billingClientLifecycle.oneTimeProductWithDetails

    val availableProducts: LiveData<AvailableProducts?> = dataSource.availableProducts

    val _isPurchaseProcessing = MutableLiveData<Boolean>(false)
    val isPurchaseProcessing: LiveData<Boolean> = _isPurchaseProcessing


    /**
     * Starts as true until initByStartDatingMapResponse posts the backend's has_purchased flag.
     */
    val _hasPurchasedCoins = MutableLiveData<Boolean?>(true)
    val hasPurchasedCoins: LiveData<Boolean?> = _hasPurchasedCoins

    val subscribeSuccessEvent: LiveData<Membership> = dataSource.subscribeSuccessEvent
    val oneTimePurchaseSuccessEvent: LiveData<String> = dataSource.oneTimePurchaseSuccessEvent

    val subscribeFamilyPlanSuccessEvent: LiveData<FamilyPlanSubscribeSuccessEvent> = dataSource.subscribeFamilyPlanSuccessEvent

    init {
        // Background work started together with the repository
        externalScope.launch {
            updateMembershipSubscriptionStatus()
            // collectLatest cancels handling of an older purchase list as soon as a newer one
            // arrives.
            billingClientLifecycle.purchases.collectLatest { handlePurchases(this@InAppPurchaseRepository, it) }
        }
    }

    /**
     * Not cached: each access calls DataSource.getInstance again.
     */
    val dataSource: DataSource
        get() = DataSource.getInstance(appContext)

    val billingClientLifecycle: BillingClientLifecycle
        get() = BillingClientLifecycle.getInstance(appContext)

    val appLovinLifecycle: AppLovinLifecycle
        get() = AppLovinLifecycle.getInstance(appContext)

    fun getMembership(): Membership? {
        return dataSource.membership.value
    }

    /**
     * Looks up the product map by fixed product ids and returns null until details have loaded or
     * when the id is absent.
     */
    val plusRefProduct: ProductDetails?
        get() = subProductsWithDetails.value?.get("bff_plus_regular")

    val plusProductId: String?
        get() = billingClientLifecycle.plusProductId

    val premiumRefProduct: ProductDetails?
        get() = subProductsWithDetails.value?.get("bff_premium_regular")

    val premiumProductId: String?
        get() = billingClientLifecycle.premiumProductId

    fun updateMembershipSubscriptionStatus() {
        // Keeps only purchases where some product id contains "premium" or "plus"; with none, no
        // coroutine is launched.
        val premiumAndPlusPurchases = billingClientLifecycle.purchases.value!!.filter { isMembershipSub(it) }
        if (premiumAndPlusPurchases.isEmpty()) return
        externalScope.launch {
            premiumAndPlusPurchases.forEach { purchase ->
                acknowledgeRegisteredPurchaseToken(createSubscriptionStatus(purchase))
            }
        }
    }

    /**
     * Acknowledgement is attempted only once per status; if billing reports failure, the flag
     * stays false. The status is sent to the data source in every case.
     */
    suspend fun acknowledgeRegisteredPurchaseToken(subscriptionStatus: SubscriptionStatus) {
        if (!subscriptionStatus.isAcknowledged) {
            val isAcknowledged = billingClientLifecycle.acknowledgePurchase(subscriptionStatus.purchaseToken)
            if (isAcknowledged) {
                subscriptionStatus.isAcknowledged = true
            }
        }
        dataSource.updateSubscription(subscriptionStatus)
    }

    /**
     * Only the first product id is kept, and a purchase with an empty product list makes first()
     * throw.
     */
    fun createSubscriptionStatus(purchase: Purchase): SubscriptionStatus {
        return SubscriptionStatus(
            purchase.purchaseToken,
            purchase.products.first(),
            purchase.isAutoRenewing,
            purchase.isAcknowledged
        )
    }

    fun initByStartDatingMapResponse(response: StartDatingMapResponse) {
        // postValue lets this be called off the main thread; observers see the value on a later
        // main-thread pass.
        _hasPurchasedCoins.postValue(response.has_purchased)
    }

    /**
     * Maps the booster check onto BoosterSubsState. For example, a successful 204 gives
     * DUPLICATED, a successful 205 gives PAUSED, a successful 200 gives NONE, a failed response
     * gives UNKNOWN, and an exception whose message contains "205" also gives PAUSED.
     */
    suspend fun checkBoosterSubStatus(name: String): BoosterSubsState {
        return try {
            val response = dataSource.checkBoostersSubsStatus(name)
            if (response.isSuccessful) {
                val responseCode = response.code()
                val responseBody = response.body()
                Log.d(TAG, "code: $responseCode")
                when (responseCode) {
                    204 -> {
                        BoosterSubsState.DUPLICATED
                    }
                    205 -> {
                        BoosterSubsState.PAUSED
                    }
                    else -> BoosterSubsState.NONE
                }
            } else {
                BoosterSubsState.UNKNOWN
            }
        } catch (e: Exception) {
            if (e.message?.contains("205") == true) {
                BoosterSubsState.PAUSED
            } else {
                BoosterSubsState.UNKNOWN
            }
        }
    }

    enum class BoosterSubsState {
        NONE, DUPLICATED, PAUSED, UNKNOWN
    }

    /**
     * A successful 205 gives PAUSED. Any other success reads the membership id from the response
     * profile, or from the cached membership when the body is null. A failure gives UNKNOWN, and
     * exceptions follow the same "205" message rule as the booster check.
     */
    suspend fun checkSubscriptionStatus(): SubscriptionState {
        return try {
            val response = dataSource.updateSubscriptionStatus()
            if (response.isSuccessful) {
                val responseCode = response.code()
                val profile = response.body()
                Log.d(TAG, "code: $responseCode")
                when (responseCode) {
                    205 -> {
                        SubscriptionState.PAUSED
                    }
                    else -> {
                        val m: Membership? = if (profile != null) profile.membership else getMembership()
                        // A null membership or an unrecognised id falls through to NONE.
                        when (m?.id) {
                            MembershipType.PREMIUM.type -> {
                                SubscriptionState.PREMIUM
                            }
                            MembershipType.PLUS.type -> {
                                SubscriptionState.PLUS
                            }
                            else -> {
                                SubscriptionState.NONE
                            }
                        }
                    }
                }
            } else {
                SubscriptionState.UNKNOWN
            }
        } catch (e: Exception) {
            Log.d(TAG, "exception: ${e.message}")
            if (e.message?.contains("205") == true) {
                SubscriptionState.PAUSED
            } else {
                SubscriptionState.UNKNOWN
            }
        }
    }

    enum class SubscriptionState {
        PREMIUM, PLUS, NONE, PAUSED, UNKNOWN
    }

    companion object {
        private const val TAG = "InAppPurchaseRepository"

        // For Singleton instantiation
        @Volatile
        private var INSTANCE: InAppPurchaseRepository? = null
        fun getInstance(appContext: Context): InAppPurchaseRepository {
            // Double-checked locking: the volatile read avoids locking once created, and the
            // second check inside synchronized stops two threads from each building an instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: InAppPurchaseRepository(appContext).also { INSTANCE = it }
            }
        }

        private fun isMembershipSub(purchase: Purchase): Boolean {
            // Plain substring match, so "bff_plus_regular" counts, as does any other id containing
            // either word.
            return purchase.products.any { s: String -> s.contains("premium") || s.contains("plus") }
        }
    }
}
