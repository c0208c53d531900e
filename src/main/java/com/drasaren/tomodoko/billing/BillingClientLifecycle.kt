/*
 * Wraps one Play Billing client for the app. It connects as a lifecycle observer, loads
 * subscription, booster and one-time product details into LiveData maps, and keeps the latest
 * subscription purchases in a StateFlow. It also launches purchases, including those requested
 * through the Superwall PurchaseController interface. onCreate must run first because it builds
 * the client; a successful setup then triggers product and purchase queries, whose async answers
 * come back to this same object as listener. Product ids come from BillingUtils defaults plus
 * setAvailableProducts and setACPSProducts, and a query that finds the client not ready starts a
 * connection instead. Purchase outcomes flow from onPurchasesUpdated into launchBillingFlowResult,
 * where launchBillingFlowSuspend waits for them.
 */
package com.drasaren.tomodoko.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import billingcodes.BillingResponseCodes
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.data.subscription.AvailableProducts
import com.drasaren.tomodoko.data.subscription.SubsProductStatus
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.superwall.sdk.delegate.PurchaseResult
import com.superwall.sdk.delegate.RestorationResult
import com.superwall.sdk.delegate.subscription_controller.PurchaseController
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Serves both as the Android lifecycle observer and as the listener for every async billing
 * callback, so all responses funnel back into the methods below. The private constructor forces
 * creation through getInstance. The SupervisorJob in externalScope keeps one failed emit coroutine
 * from cancelling the others.
 */
class BillingClientLifecycle private constructor(
    private val applicationContext: Context,
    private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob())
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, PurchaseController,
    ProductDetailsResponseListener,
    PurchasesResponseListener {

    /**
     * True only between startConnection and onBillingSetupFinished; it stops
     * connectToBillingService from starting a second connection while one is pending.
     */
    private var isConnecting = false
    /**
     * Built in onCreate; any method that touches it, isBillingClientReady included, throws
     * UninitializedPropertyAccessException if called before onCreate.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Set only by setAvailableProducts; getSubsStatus treats a null here or in premiumProductId as
     * UNRESOLVED_PRODUCT_ID unless a target id is given.
     */
    var plusProductId: String? = null
        private set
    var premiumProductId: String? = null
        private set
    /**
     * Subscription ids sent by querySubsProductDetails. It starts with
     * BillingUtils.REF_PRODUCT_LIST and only grows, via setAvailableProducts, setACPSProducts and
     * isProductAvailable. Being a set, it ignores duplicate ids.
     */
    val membershipSubProductList = mutableSetOf<String>().apply {
        addAll(BillingUtils.REF_PRODUCT_LIST)
    }
    /**
     * Maps fixed booster names such as "bff_booster_radar" to store product ids; filled by
     * setAvailableProducts and read in both directions by getBoosterProductId and
     * getBoosterProductName.
     */
    private val boosterProductMap = mutableMapOf<String, String>()

    /**
     * The latest list of purchases.
     */
    val _purchases = MutableStateFlow<List<Purchase>>(emptyList())

    /**
     * Read-only view for collectors. Queries fill it with subscription purchases only, because
     * queryPurchases asks for SUBS type, while onPurchasesUpdated forwards whatever list the
     * purchase flow reports.
     */
    val purchases:StateFlow<List<Purchase>> = _purchases.asStateFlow()

    /**
     * Each of these three maps is keyed by productId and replaced whole by postProductDetails
     * whenever a response contains products of its group.
     */
    val subProductsWithDetails: MutableLiveData<Map<String, ProductDetails>> = MutableLiveData(emptyMap())
    val boosterProductsWithDetails: MutableLiveData<Map<String, ProductDetails>> = MutableLiveData(emptyMap())
    val oneTimeProductWithDetails: MutableLiveData<Map<String, ProductDetails>> = MutableLiveData(emptyMap())

    /**
     * Holds the outcome of the last purchase flow reported by onPurchasesUpdated; null means there
     * is no unread result.
     */
    val launchBillingFlowResult = MutableStateFlow<LaunchBillingFlowResult?>(null)

    /**
     * Gets the result of each purchase() call, so observers can react to purchases started through
     * Superwall.
     */
    private val _swSubscribeEvent = SingleLiveEvent<LaunchBillingFlowResult>()
    val swSubscribeResultEvent: LiveData<LaunchBillingFlowResult> = _swSubscribeEvent


    /** Acknowledge a purchase to Google.
     *
     * @param purchaseToken the token from a purchase object from the purchases list
     * @return true if the acknowledgement is successful, else thrown an exception
     */
    suspend fun acknowledgePurchase(purchaseToken: String): Boolean {
        Log.d(TAG, "acknowledge")
        // The params are built once and reused for every attempt.
        val ackPurchaseResult = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Allows up to MAX_RETRY_ATTEMPT (3) tries. OK refreshes purchases and product details and
        // returns true. ITEM_ALREADY_OWNED returns true without refreshing. Transient codes wait
        // and retry, while the listed fatal codes or permanent errors throw at once. Any other
        // code starts the next attempt immediately with no wait.
        for (attempt in 1..MAX_RETRY_ATTEMPT) {
            ackPurchaseResult.let {
                val result = acknowledgePurchase(it)
                val responseCode = result.responseCode
                Log.d(TAG, "result code: ${result.responseCode}")
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        Log.i(TAG, "Acknowledge success - token: $purchaseToken")
                        // Refreshes so that _purchases and the product maps show the acknowledged
                        // state.
                        queryPurchases()
                        queryProductDetails()
                        return true
                    }

                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        Log.i(TAG, "Token $purchaseToken is already owned.")
                        return true
                    }

                    in setOf(
                        BillingClient.BillingResponseCode.ERROR,
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                        BillingClient.BillingResponseCode.NETWORK_ERROR,
                    ) -> {
                        // Exponential back-off: attempt 1 waits 2^1×500 = 1000 ms, attempt 2 waits
                        // 2000 ms and attempt 3 waits 4000 ms, so three transient failures take 7
                        // seconds before the final throw.
                        val delay = 2.0.pow(attempt).toLong() * 500
                        delay(delay)
                        // The wait also runs after the last attempt; only the retry log is skipped
                        // then.
                        if (attempt < MAX_RETRY_ATTEMPT) {
                            Log.w(
                                TAG,
                                "Retrying(${attempt}) to acknowledge for token $purchaseToken - code: ${result.responseCode}, message: ${result.debugMessage}"
                            )
                        }
                    }

                    else -> {
                        // These codes are not worth retrying;
                        // BillingResponseCodes.isPermanentError extends the list.
                        if (responseCode in setOf(
                                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                            ) || BillingResponseCodes.isPermanentError(responseCode)
                        ) {
                            Log.e(
                                TAG,
                                "Failed to acknowledge for token $purchaseToken - code: ${result.responseCode}, message: ${result.debugMessage}"
                            )
                            throw Exception("Failed to acknowledge the purchase!")
                        }
                    }
                }
            }
        }
        // Reached when every attempt ended in a retryable or unlisted code.
        throw Exception("Failed to acknowledge the purchase!")
    }

    /**
     * Turns the callback API into a suspend call. The listener's result resumes the coroutine, and
     * an exception thrown while starting the call resumes it with that exception instead.
     */
    private suspend fun acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
        suspendCoroutine { c ->
            try {
                billingClient.acknowledgePurchase(
                    params,
                    { billingResult -> c.resume(billingResult) }
                )
            } catch (e: Exception) {
                c.resumeWithException(e)
            }
        }

    /**
     * This is a function to initiate the connection to Play Billing.When connection established, and then query purchases and product details.
     */
    fun connectToBillingService() {
        // Does nothing when the client is connected or a connection is already in progress; the
        // outcome arrives in onBillingSetupFinished or onBillingServiceDisconnected.
        if (!isBillingClientReady() && !isConnecting) {
            isConnecting = true
            billingClient.startConnection(this)
        }
    }

    /**
     * Suspends until launchBillingFlowResult holds a non-null value. A value still left from an
     * earlier flow would resume it at once.
     */
    private suspend fun getNextLaunchBillingFlowResult(): LaunchBillingFlowResult =
        suspendCancellableCoroutine { c ->
            externalScope.launch {
                // Waits for the next result posted by onPurchasesUpdated
                val result = launchBillingFlowResult.filterNotNull().first()
                c.resume(result)
            }
        }

    fun isBillingClientReady() = billingClient.isReady

    /**
     * Receives the result from [queryPurchases].
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchasesList: MutableList<Purchase>
    ) {
        // The response code is not checked; the list is passed on as it is.
        processPurchases(purchasesList)
    }

    /**
     * Nothing reconnects here; the next method that finds the client not ready calls
     * connectToBillingService.
     */
    override fun onBillingServiceDisconnected() {
        /** Tries to restart the connection on the next request to
        connect to Play.*/
        Log.d(TAG, "ON_BILLING_SERVICE_DISCONNECTED")
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(TAG, "ON_BILLING_SETUP_FINISHED")
        val responseCode = billingResult.responseCode
        // Cleared for every result, so a failed setup can be retried by the next
        // connectToBillingService call.
        isConnecting = false
        when (responseCode) {
            // On success, both product details and subscription purchases are loaded; their
            // answers come back through onProductDetailsResponse and onQueryPurchasesResponse.
            BillingClient.BillingResponseCode.OK -> {
                /** The billing client is ready. You can query purchases here. */
                queryProductDetails()
                queryPurchases()
            }

            else -> {
                // A failure is only reported to Crashlytics. No retry is scheduled, so the client
                // stays not ready until a later call connects.
                logToCrashlytics("billing result response code: ${billingResult.responseCode}")
                recordExceptionToCrashlytics(Throwable("FAIL_TO_CONNECT_BILLING_SERVICE"))
            }
        }
    }

    // Always reports a changed list, so every purchase list gets processed.
    private fun isUnchangedPurchaseList(newPurchases: List<Purchase>) = false

    /**
     * Gets and post a new list of product details.
     *
     * Store the product details and send it to the UI. This product details might
     * be posted to the UI after multiple requests to the [BillingClient].
     *
     * @param productDetailsList the list of product details.
     */
    private fun postProductDetails(productDetailsList: List<ProductDetails>) {
        // Splits one response into three groups: SUBS ids without "booster", SUBS ids containing
        // "booster", and INAPP products. For example, a response holding only INAPP products
        // updates oneTimeProductWithDetails and leaves the two subscription maps alone.
        val postProductDetailsList =
            productDetailsList
                .filter { productDetail ->
                    productDetail.productType == BillingClient.ProductType.SUBS && !productDetail.productId.contains(
                        "booster"
                    )
                }

        val postBoosterProductDetailsList =
            productDetailsList.filter { productDetails ->
                productDetails.productType == BillingClient.ProductType.SUBS && productDetails.productId.contains(
                    "booster"
                )
            }

        val postOneTimeProductDetailsList =
            productDetailsList
                .filter { productDetail ->
                    productDetail.productType == BillingClient.ProductType.INAPP
                }

        // Empty groups are skipped so that the separate subscription, booster and one-time
        // queries, each answered in its own callback, do not wipe each other's maps. postValue
        // sets the value on the main thread later, not at once.
        if (postBoosterProductDetailsList.isNotEmpty())
            boosterProductsWithDetails.postValue(
                postBoosterProductDetailsList.associateByTo(HashMap()) { it.productId }
            )

        if (postProductDetailsList.isNotEmpty()) {
            subProductsWithDetails.postValue(
                postProductDetailsList.associateByTo(HashMap()) { it.productId }
            )
        }

        if (postOneTimeProductDetailsList.isNotEmpty()) {
            oneTimeProductWithDetails.postValue(
                postOneTimeProductDetailsList.associateByTo(HashMap()) { it.productId }
            )
        }
    }

    /**
     * A null list, which onPurchasesUpdated can pass, leaves _purchases untouched. Otherwise the
     * list replaces the previous one inside a coroutine, so the change may not be visible yet when
     * this returns.
     */
    private fun processPurchases(purchaseList: List<Purchase>?) {
        if (purchaseList == null || isUnchangedPurchaseList(purchaseList)) {
            Log.d(TAG, "processPurchases: Purchases list has not change")
            return
        }
        externalScope.launch {
            _purchases.emit(purchaseList)
        }
    }

    private fun queryBoosterProductDetail() {
        val params = QueryProductDetailsParams.newBuilder()
        // Only ids already put into boosterProductMap are queried; with none, no request is sent.
        val productList = boosterProductMap.values.toList().map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS).build()
        }
        if (productList.isNotEmpty()) {
            billingClient.queryProductDetailsAsync(
                params.setProductList(productList).build(), this
            )
        }
    }

    private fun queryOneTimeProductDetails() {
        val params = QueryProductDetailsParams.newBuilder()

        // The INAPP ids come from the fixed BillingUtils.BFF_COIN_PRODUCTS, so every call sends
        // the same list.
        BillingUtils.BFF_COIN_PRODUCTS.map {
            it.productId
        }.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }.also {
            params.setProductList(it)
        }
        billingClient.queryProductDetailsAsync(params.build(), this)
    }

    /**
     * Fires three independent async requests, and all their answers land in
     * onProductDetailsResponse in any order.
     */
    private fun queryProductDetails() {
        querySubsProductDetails()
        queryOneTimeProductDetails()
        queryBoosterProductDetail()
    }

    /**
     * The answer arrives in onQueryPurchasesResponse. When the client is not ready, this only
     * starts a connection, and the query then runs from onBillingSetupFinished.
     */
    private fun queryPurchases() {
        if (!isBillingClientReady()) {
            connectToBillingService()
            return
        }

        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                .build(), this
        )
    }

    private fun querySubsProductDetails() {
        val params = QueryProductDetailsParams.newBuilder()

        // Sends every id gathered so far, so adding one id re-queries the whole set.
        membershipSubProductList.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }.also {
            params.setProductList(it)
        }
        billingClient.queryProductDetailsAsync(params.build(), this)
    }

   /**
    * Gives the client about three seconds to become ready, calling connectToBillingService after
    * each one-second wait, then answers from what is cached. It returns true when BillingUtils
    * matches the first ACPS product against the purchases, or when it reports a pending purchase.
    * It returns false when ACPS has no product yet.
    */
   suspend fun checkOnboardingSubscribe(): Boolean {
        var i = 0
        val retryTimes = 3
        while (!isBillingClientReady() && i < retryTimes) {
            delay(1000)
            i++
            connectToBillingService()
        }
        // Runs even if the client never became ready, in which case purchases.value may still be
        // empty.
        return ACPSManager.getInstance(applicationContext).product.value?.products?.firstOrNull()
            ?.let {
                BillingUtils.deviceHasGooglePlaySubscription(purchases.value, it)
                    || BillingUtils.deviceHasPendingPurchase(purchases.value)
            } ?: false
    }

    fun getBoosterProductId(name: String): String? {
        return boosterProductMap[name]
    }

    /**
     * Reverse lookup by scanning the entries; it returns the first name mapped to the id, or null.
     */
    fun getBoosterProductName(id: String): String? {
        boosterProductMap.forEach {
            if (it.value == id) {
                return it.key
            }
        }
        return null
    }

    /**
     * Check whether the subscription products are available, and reconnect or query the
     * product details again when they are not.
     *
     * @param targetProductId the product id to check for, if any
     * @return SubsProductStatus enum
     */
    fun getSubsStatus(targetProductId: String? = null): SubsProductStatus {
        // The checks are ordered. A client that is not ready wins over everything. Missing plus or
        // premium ids count only when no target id is given, and then the subscription details map
        // must be non-empty. Example: ready, plusProductId null, targetProductId "x" and details
        // loaded gives AVAILABLE.
        val statusCode = if (!isBillingClientReady()) {
            SubsProductStatus.CLIENT_NOT_READY
        } else if ((plusProductId == null || premiumProductId == null) && targetProductId.isNullOrEmpty()) {
            SubsProductStatus.UNRESOLVED_PRODUCT_ID
        } else if (subProductsWithDetails.value == null || subProductsWithDetails.value.isNullOrEmpty()) {
            SubsProductStatus.FAIL_TO_GET_PRODUCT_DETAIL
        } else SubsProductStatus.AVAILABLE

        // Recovery runs as a side effect: a client that is not ready starts a connection, and
        // missing details re-query subscriptions. UNRESOLVED_PRODUCT_ID triggers nothing, since
        // those ids come only from setAvailableProducts.
        when (statusCode) {
            SubsProductStatus.CLIENT_NOT_READY -> {
                connectToBillingService()
            }

            SubsProductStatus.FAIL_TO_GET_PRODUCT_DETAIL -> {
                querySubsProductDetails()
            }

            else -> {}
        }
        return statusCode
    }


    /**
     * Returns false when the product's details have not loaded yet, or when none of its offers
     * passes BillingUtils.isFreeTrial.
     */
    fun hasFreeTrial(productId: String) =
        subProductsWithDetails.value?.get(productId)?.subscriptionOfferDetails?.find { offerDetails ->
            with(BillingUtils) { (offerDetails).isFreeTrial() }
        } != null



    /**
     * Answers from the cached map only. A miss adds the id and requests its details, so a later
     * call can return true once onProductDetailsResponse posts them.
     */
    fun isProductAvailable(productId: String): Boolean {
        val isAvailable = subProductsWithDetails.value?.get(productId) != null
        if (!isAvailable) {
            membershipSubProductList.add(productId)
            querySubProducts()
        }
        return isAvailable
    }


    /**
     * Prepare and launch the billing flow<br></br>.
     * 1. Building a BillingFlowParam<br></br>.
     * 2. Launching the flow<br></br>.
     * 3. Wait for the result of the billing flow<br></br>.
     *
     *
     *
     * @param activity Using Activity instance to launch billing flow
     * @param params   Parameters of billing flow with prepared offer token and product detail
     * @return Result of billing flow.
     */
    suspend fun launchBillingFlowSuspend(
        activity: Activity,
        params: BillingFlowParams
    ): LaunchBillingFlowResult {
        // Returns ClientNotReady without waiting for the connection, so the caller has to try
        // again.
        if (!isBillingClientReady()) {
            connectToBillingService()
            return LaunchBillingFlowResult.ClientNotReady
        }
        // OK here only means the purchase screen opened; the real outcome comes later through
        // onPurchasesUpdated.
        val responseCode = billingClient.launchBillingFlow(activity, params).responseCode
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            return LaunchBillingFlowResult.UnexpectedError(responseCode)
        }

        // Resetting to null after reading means the next purchase flow waits for its own result
        // instead of reusing this one.
        return getNextLaunchBillingFlowResult().also {
            launchBillingFlowResult.emit(null)
        }
    }


    /** Starts the purchase screen and answers its response code; with no ready client, SERVICE_DISCONNECTED. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        // Does not wait for the outcome; onPurchasesUpdated still reports it into purchases and
        // launchBillingFlowResult.
        if (!isBillingClientReady()) {
            connectToBillingService()
            return BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
        }
        return billingClient.launchBillingFlow(activity, params).responseCode
    }

    /**
     * Must be the first lifecycle call, since it creates billingClient with this object as the
     * purchase listener before connecting.
     */
    override fun onCreate(owner: LifecycleOwner) {
        Log.d(TAG, "ON_CREATE")
        billingClient = BillingClient.newBuilder(applicationContext).setListener(this)
            .enablePendingPurchases().build()
        connectToBillingService()
    }

    /**
     * endConnection is skipped when the client is not ready.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Log.d(TAG, "ON_DESTROY")
        if (isBillingClientReady()) {
            billingClient.endConnection()
        }
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        val responseCode = billingResult.responseCode

        when {
            // OK posts the details. Every other code is only logged, so the maps keep their last
            // values.
            responseCode == BillingClient.BillingResponseCode.OK -> {
                postProductDetails(productDetailsList)
            }

            BillingResponseCodes.isPermanentError(responseCode) -> {
                Log.wtf(
                    TAG,
                    "onProductDetailsResponse: $responseCode ${billingResult.debugMessage}"
                )
            }


            else -> {
                Log.e(
                    TAG,
                    "onProductDetailsResponse: $responseCode ${billingResult.debugMessage}"
                ) //todo: consider the strategy for retrying by checking error code
            }
        }
    }

    /**
     * The library calls this after every purchase flow and for purchase updates. OK also refreshes
     * _purchases. Each case becomes a LaunchBillingFlowResult that a waiting
     * launchBillingFlowSuspend picks up.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "onPurchasesUpdated: $responseCode $debugMessage")
        val result = when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                processPurchases(purchases)
                LaunchBillingFlowResult.Success
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchases")
                LaunchBillingFlowResult.UserCanceled
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item")
                LaunchBillingFlowResult.ItemAlreadyOwned
            }

            else -> {
                Log.e(TAG, "onPurchasesUpdated: Unknown error occurs")
                LaunchBillingFlowResult.UnexpectedError(billingResult.responseCode)
            }
        }
        // Emitted from a coroutine, so a waiting caller resumes after this callback returns.
        externalScope.launch {
            launchBillingFlowResult.emit(result)
        }
    }

    /**
     * Entry point for Superwall. It picks, among the offers on the requested base plan, the one
     * holding the cheapest pricing phase, then launches the flow and waits for its outcome. The
     * outcome is posted to swSubscribeResultEvent and mapped to a PurchaseResult. offerId is not
     * used.
     */
    override suspend fun purchase(
        activity: Activity,
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): PurchaseResult {
        if (!isBillingClientReady()) {
            connectToBillingService()
            return PurchaseResult.Failed("CLIENT_NOT_READY")
        }
        // When there is no offer on that base plan, or no offer has pricing phases, it returns
        // MISSING_OFFER_DETAIL without launching anything.
        val offerDetails = productDetails.subscriptionOfferDetails?.filter {
            it.basePlanId == basePlanId // there are many offers, this keeps only the offers with the same base plan id
        }?.let {
            findLeastPriceOffer(it)
        }?.offerToken
            ?: return PurchaseResult.Failed("MISSING_OFFER_DETAIL")

        val params = billingFlowParamsBuilder(productDetails, offerDetails)

        val result = launchBillingFlowSuspend(
            activity = activity,
            params = params
        )

        _swSubscribeEvent.postValue(result)

        return result.toSuperwallPurchaseResult()
    }

    fun queryBffCoinsProducts() {
        if (!isBillingClientReady()) {
            connectToBillingService()
            return
        }
        queryOneTimeProductDetails()
    }

    fun queryBoosterProducts() {
        if (!isBillingClientReady()) {
            connectToBillingService()
            return
        }
        queryBoosterProductDetail()
    }

    fun querySubProducts() {
        if (!isBillingClientReady()) {
            connectToBillingService()
            return
        }
        querySubsProductDetails()
    }

    override suspend fun restorePurchases(): RestorationResult {
        return RestorationResult.Failed(Throwable("NOT_IMPLEMENTED"))
    }

    /**
     * Adds the ids and re-queries inside an IO coroutine, so the call returns before the set
     * changes.
     */
    fun setACPSProducts(products: List<String>) {
        externalScope.launch(Dispatchers.IO) {
            membershipSubProductList.addAll(products)
            querySubProducts()
        }
    }

    /** Update the product ids from the available products, then query the product details and purchases.
     *
     * @param products the available subscription and booster products
     */
    fun setAvailableProducts(products: AvailableProducts) {
        Log.d("BillingClientLifecycle", "available products: $products")
        // The plus and premium ids are both stored and added to the subscription query set; a null
        // product or product_id leaves the earlier value unchanged.
        products.plusProduct?.let {
            it.product_id?.let { plusProductId ->
                this.plusProductId = plusProductId
                membershipSubProductList.add(plusProductId)
            }
        }
        products.premiumProduct?.let {
            it.product_id?.let { premiumProductId ->
                this.premiumProductId = premiumProductId
                membershipSubProductList.add(premiumProductId)
            }
        }
        // Booster ids are stored under the fixed names that getBoosterProductId and
        // getBoosterProductName use.
        products.radar?.let {
            it.product_id?.let { radarProductId ->
                boosterProductMap["bff_booster_radar"] = radarProductId
            }
        }
        products.crystalBall?.let {
            it.product_id?.let { crystalBallProductId ->
                boosterProductMap["bff_booster_crystal_ball"] = crystalBallProductId
            }
        }
        products.heartExtension?.let {
            it.product_id?.let { heartExtensionProductId ->
                boosterProductMap["bff_booster_likes_expansion"] = heartExtensionProductId
            }
        }
        products.heartExtensionMax?.let {
            it.product_id?.let { heartExtensionMaxProductId ->
                boosterProductMap["bff_booster_likes_expansion_max"] = heartExtensionMaxProductId
            }
        }
        // Then requests details for every group and the current subscription purchases;
        // queryPurchases connects first if the client is not ready.
        queryProductDetails()
        queryPurchases()
        queryBoosterProductDetail()
    }


    companion object {
        private const val MAX_RETRY_ATTEMPT = 3
        private const val TAG = "BillingClientLifecycle"

        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null

        fun getInstance(
            applicationContext: Context
        ): BillingClientLifecycle =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingClientLifecycle(applicationContext).also {
                    INSTANCE = it
                }
            }

        /**
         * A convenient function for constructing BillingFlowParams
         */
        private fun billingFlowParamsBuilder(
            productDetails: ProductDetails,
            offerToken: String
        ): BillingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                    .setOfferToken(offerToken).build()
            )
        ).build()

        /**
         * Filter the least price of offer with all prices of offer details from a product
         *
         * @param offerDetails the offer detail list of a single product
         */
        private fun findLeastPriceOffer(offerDetails: List<ProductDetails.SubscriptionOfferDetails>): ProductDetails.SubscriptionOfferDetails? =
            offerDetails.map {
                // Example: offer A has phases at 0 and 9,990,000 micros, and offer B has one phase
                // at 4,990,000. The minimum across all phases is 0, so A is returned even though
                // its later phase costs more. An empty list or no phases gives null.
                it.pricingPhases.pricingPhaseList
            }.flatten().minByOrNull { it.priceAmountMicros }?.let { leastOffer ->
                offerDetails.firstOrNull {
                    it.pricingPhases.pricingPhaseList.any { offer ->
                        offer.priceAmountMicros == leastOffer.priceAmountMicros
                    }
                }
            }


        /**
         * ClientNotReady, ItemAlreadyOwned and UnexpectedError all become Failed; for
         * UnexpectedError, the response code is passed as the message text.
         */
        private fun LaunchBillingFlowResult.toSuperwallPurchaseResult(): PurchaseResult {
            return when (this) {
                is LaunchBillingFlowResult.Success -> PurchaseResult.Purchased()
                is LaunchBillingFlowResult.UserCanceled -> PurchaseResult.Cancelled()
                is LaunchBillingFlowResult.ClientNotReady -> PurchaseResult.Failed("Client not ready.")
                is LaunchBillingFlowResult.ItemAlreadyOwned -> PurchaseResult.Failed("Already owns this item.")
                is LaunchBillingFlowResult.UnexpectedError -> PurchaseResult.Failed(code.toString())
            }
        }


    }
}
