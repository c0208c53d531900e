/*
 * Manages AppLovin MAX ads as one shared instance that also observes a lifecycle. init runs the
 * UMP consent check, and both its success and failure paths end in initAds, which does nothing
 * once isInitialized is true. The ad managers are created by the AdInitializer callbacks that
 * getAdInitializationList puts in order; each callback writes its manager into a field of this
 * object. Show methods store the caller's reward callback, reset a loaded flag on externalScope
 * and ask the matching manager to show. The banner is either a regular banner with SDK
 * auto-refresh or a native ad reloaded by a CountDownTimer that pauses while the app is in the
 * background; onDestroy and onSubscribed destroy managers and clear their fields.
 */
package com.drasaren.tomodoko.ad

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.applovin.BannerAdManager
import app.applovin.CustomNativeAdManager
import app.applovin.InterstitialAdManager
import app.applovin.RewardedVideoAdManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.AdsConfig
import com.drasaren.tomodoko.utility.SharedPrefUtils
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * The constructor is private, so getInstance is the only way to get an instance. externalScope
 * defaults to a SupervisorJob on Dispatchers.IO, so one failing launched child does not cancel the
 * scope or the other coroutines launched on it.
 */
class AppLovinLifecycle private constructor(
    val applicationContext: Context,
    val externalScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) : DefaultLifecycleObserver {

    // region Configuration
    companion object {

        // Banner
        private const val ADUNIT_BANNER_PROD = "2792a0170f7b0977"
        private const val ADUNIT_BANNER_TEST = "50075ecca235e205"

        // Banner - Native As Banner
        private const val ADUNIT_NATIVE_AS_BANNER_PROD = "16d90ee61e37dba7"
        /**
         * The native-as-banner refresh period in milliseconds: 20 × 1000 = 20000, or 20 seconds.
         * It is also the starting value of mNativeAsBannerRemainTime and the value that value is
         * reset to after each full countdown.
         */
        private const val NATIVE_AS_BANNER_REFRESH_TIME: Long = 20L * 1000L

        // Interstitial
        private const val ADUNIT_INTERSTITIAL_PROD = "773f67a522441b4c"
        private const val ADUNIT_INTERSTITIAL_TEST = "8fb2713ac0624bb7"

        // Interstitial - Never Payer
        private const val ADUNIT_NEVER_PAYER_INTERSTITIAL = "529a7cecfbb1f7cb"

        // Rewarded Video - Pops
        private const val ADUNIT_REWARDED_VIDEO_PROD = "7d8379db6862259e"
        private const val ADUNIT_REWARDED_VIDEO_TEST = "2af465774b6d3302"

        // Rewarded Video - General
        private const val ADUNIT_GENERAL_REWARDED_VIDEO = "65d6ebbc09851b9b"

        // Rewarded Video - Free Heart Refill
        private const val ADUNIT_FREE_HEART_REFILL_REWARDED_VIDEO = "5252993a71321ced"

        // Rewarded Video - Ad Blocker
        private const val ADUNIT_AD_BLOCKER_REWARDED_VIDEO = "ac2ea4caf783d94f"

        // Rewarded Video Check
        private const val RV_CHECK_PERIOD = 10000L // 10 seconds

        // Ad Initialization Delays
        private const val AD_INIT_DELAY: Long = 500L // 0.5 seconds
        private const val MEMORY_RECOVERY_DELAY: Long = 3000L // 3 seconds
        private const val REWARDED_VIDEO_ON_REWARDED_DELAY: Long = 2000L // 2 seconds
        private const val AD_LOAD_TIMEOUT: Long = 5000L // 5 seconds
        private const val INTERSTITIAL_LOADING_PRE_DELAY: Long = 1000L
        private const val INTERSTITIAL_LOADING_POST_DELAY: Long = 500L

        private const val MEDIATION_PROVIDER_MAX = "max"

        private const val MAX_RETRY_COUNT = 3

        private const val TAG = "AppLovinLifecycle"

        @Volatile
        private var INSTANCE: AppLovinLifecycle? = null

        /**
         * Uses double-checked locking. The fast path reads INSTANCE without a lock. On a miss, it
         * checks again inside synchronized so that two threads racing here cannot both build an
         * instance. The context passed on later calls is ignored once the first instance exists.
         */
        fun getInstance(appContext: Context): AppLovinLifecycle {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AppLovinLifecycle(appContext).also { INSTANCE = it }
            }
        }

        // Helper function for consent form handling
        private fun loadConsentFormAndInit(
            activity: MainActivity,
            lifecycle: AppLovinLifecycle,
            adsConfig: AdsConfig,
            hasSubscribed: Boolean,
            uid: Int
        ) {
            // The callback runs whether the form was shown, was not needed, or failed. A formError
            // is only logged, so ads are initialized even when consent gathering fails.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                // Consent gathering failed.
                if (formError != null) Log.w(TAG, "fail to show UMP consent dialog")
                Log.d(TAG, "on consent form dismissed")
                // This is one of the two entry points into initAds. The other is
                // onConsentInfoUpdateFailed, so every outcome of the consent request reaches
                // initialization.
                lifecycle.initAds(activity, adsConfig, hasSubscribed, uid)
            }
        }

        // Helper function for consent information update failure
        private fun onConsentInfoUpdateFailed(
            lifecycle: AppLovinLifecycle,
            activity: MainActivity,
            adsConfig: AdsConfig,
            hasSubscribed: Boolean,
            uid: Int,
            error: FormError
        ) {
            Log.w(TAG, "fail to update consent info")
            // The error parameter is not inspected. Only a generic warning is logged before ads
            // are initialized anyway.
            lifecycle.initAds(activity, adsConfig, hasSubscribed, uid)
        }
    }
    // endregion

    // region State
    var isInitialized: Boolean = false

    /**
     * A gate, in seconds, that isInterstitialReady checks against the time since appOpenTimeStamp.
     * init overwrites it from AdsConfig and falls back to 60 when the config value is null.
     */
    private var showInterstitialAfterSecond: Int = 60 // 60 seconds
    /**
     * Milliseconds since the epoch, set by init. Until init runs it stays 0, so the elapsed time
     * equals the full current epoch time and the interstitial time gate is already open.
     */
    private var appOpenTimeStamp = 0L

    /**
     * Set by onStart and cleared by onStop. The native-as-banner timer reads it on every tick to
     * decide whether to stop counting.
     */
    private var isAppInForeground = false

    /**
     * Holds the caller's reward callback for the general rewarded video until onUserRewarded runs
     * it. It is then set back to null.
     */
    private var onGeneralRewarded: (() -> Unit)? = null
    /**
     * Set by showPopsRewarded. Unlike onGeneralRewarded, the listener in this class does not clear
     * it. The reward is handled by PopsRewardLambda.
     */
    var onPopsRewarded: (() -> Unit)? = null
    var onFreeHeartRefillRewarded: (() -> Unit)? = null
    var onAdBlockerRewarded: (() -> Unit)? = null

    /**
     * Ad unit ids handed to every AdInitializer built in getAdInitializationList. Only the
     * production and named ids are placed here.
     */
    private val adunitConfigs = AdunitConfigs(
        banner = ADUNIT_BANNER_PROD,
        nativeAsBanner = ADUNIT_NATIVE_AS_BANNER_PROD,
        interstitial = ADUNIT_INTERSTITIAL_PROD,
        neverPayerInterstitial = ADUNIT_NEVER_PAYER_INTERSTITIAL,
        popsRewardedVideo = ADUNIT_REWARDED_VIDEO_PROD,
        generalRewardedVideo = ADUNIT_GENERAL_REWARDED_VIDEO,
        freeHeartRefillRewardedVideo = ADUNIT_FREE_HEART_REFILL_REWARDED_VIDEO,
        adBlockerRewardedVideo = ADUNIT_AD_BLOCKER_REWARDED_VIDEO
    )

    inner class AdunitConfigs(
        val banner: String,
        val nativeAsBanner: String,
        val interstitial: String,
        val neverPayerInterstitial: String,
        val popsRewardedVideo: String,
        val generalRewardedVideo: String,
        val freeHeartRefillRewardedVideo: String,
        val adBlockerRewardedVideo: String
    )
    // endregion

    // region Flow
    val _isShowLoading = MutableStateFlow(false)
    /**
     * A read-only view of _isShowLoading. Both names refer to the same flow, so writes through the
     * mutable one are seen by collectors of this one.
     */
    val isShowLoading: StateFlow<Boolean> = _isShowLoading

    // a flag to check if rewarded video is loaded or not
    val _isGeneralRewardedVideoLoaded = MutableStateFlow(false)
    val isGeneralRewardedVideoLoaded: StateFlow<Boolean> = _isGeneralRewardedVideoLoaded

    // a flag to check if rewarded video is loaded or not
    val _isPopsRewardedVideoLoaded = MutableStateFlow(false)
    val isPopsRewardedVideoLoaded: StateFlow<Boolean> = _isPopsRewardedVideoLoaded

    // a flag to check if rewarded video is loaded or not
    val _isFreeHeartRefillRewardedVideoLoaded = MutableStateFlow(false)
    val isFreeHeartRefillRewardedVideoLoaded: StateFlow<Boolean> = _isFreeHeartRefillRewardedVideoLoaded

    // a flag to check if rewarded video is loaded or not
    val _isAdBlockerRewardedVideoLoaded = MutableStateFlow(false)
    val isAdBlockerRewardedVideoLoaded: StateFlow<Boolean> = _isAdBlockerRewardedVideoLoaded
    // endregion

    // region Banner
    var mBannerAdManager: BannerAdManager? = null
    var mNativeAsBannerAdManager: CustomNativeAdManager? = null

    private var mNativeAsBannerCountDownTimer: CountDownTimer? = null
    /**
     * The milliseconds left in the current native-as-banner countdown. onTick keeps this value up
     * to date, so a timer cancelled in the background resumes from where it stopped instead of
     * from 20000.
     */
    private var mNativeAsBannerRemainTime = NATIVE_AS_BANNER_REFRESH_TIME

    /**
     * Only onAdLoaded does work. It asks checkBannerStatus to publish the freshly loaded banner.
     * The remaining callbacks are empty apart from failure logging.
     */
    private val mBannerListener = object : MaxAdViewAdListener {
        override fun onAdExpanded(maxAd: MaxAd) {
        }

        override fun onAdCollapsed(maxAd: MaxAd) {
        }

        override fun onAdLoaded(ad: MaxAd) {
            checkBannerStatus()
            Log.d("AppLovinLog", "Banner Loaded ${ad.networkName}")
        }

        override fun onAdDisplayed(ad: MaxAd) {

        }

        override fun onAdHidden(ad: MaxAd) {
        }

        override fun onAdClicked(ad: MaxAd) {
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Log.d("AppLovinLog", "Banner Load Fail $error")
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }
    }
    // endregion

//     region Rewarded Video
    private var mGeneralRewardedVideoManager: RewardedVideoAdManager? = null
    private var mPopsRewardedVideoManager: RewardedVideoAdManager? = null
    private var mFreeHeartRewardedVideoManager: RewardedVideoAdManager? = null
    private var mAdBlockerRewardedVideoManager: RewardedVideoAdManager? = null

    private val mGeneralRewardedListener = object : MaxRewardedAdListener {
        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoStarted(ad: MaxAd) {
        }

        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoCompleted(ad: MaxAd) {
        }

        // Invoking the callback and then nulling it means a second reward event for the same show
        // finds nothing to run.
        override fun onUserRewarded(ad: MaxAd, maxReward: MaxReward) {
            onGeneralRewarded?.invoke()
            onGeneralRewarded = null
        }


        override fun onAdLoaded(ad: MaxAd) {
        }

        override fun onAdDisplayed(ad: MaxAd) {
        }

        override fun onAdHidden(ad: MaxAd) {
        }

        override fun onAdClicked(ad: MaxAd) {
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }
    }

    private val mRewardedListener = object : MaxRewardedAdListener {
        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoStarted(ad: MaxAd) {
        }

        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoCompleted(ad: MaxAd) {
        }

        // The reward is handled on externalScope by PopsRewardLambda rather than by calling
        // onPopsRewarded directly here. The free-heart and ad-blocker listeners below follow the
        // same pattern.
        override fun onUserRewarded(ad: MaxAd, maxReward: MaxReward) {
            externalScope.launch {
                PopsRewardLambda(this@AppLovinLifecycle)()
            }
        }


        override fun onAdLoaded(ad: MaxAd) {
        }

        override fun onAdDisplayed(ad: MaxAd) {
        }

        override fun onAdHidden(ad: MaxAd) {
        }

        override fun onAdClicked(ad: MaxAd) {
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }
    }

    private val mFreeHeartRefillRewardedListener = object : MaxRewardedAdListener {
        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoStarted(ad: MaxAd) {
        }

        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoCompleted(ad: MaxAd) {
        }

        override fun onUserRewarded(ad: MaxAd, maxReward: MaxReward) {
            externalScope.launch {
                FreeHeartRefillRewardLambda(this@AppLovinLifecycle)()
            }
        }


        override fun onAdLoaded(ad: MaxAd) {
        }

        override fun onAdDisplayed(ad: MaxAd) {
        }

        override fun onAdHidden(ad: MaxAd) {
        }

        override fun onAdClicked(ad: MaxAd) {
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }
    }

    private val mAdBlockerRewardedVideoListener = object : MaxRewardedAdListener {
        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoStarted(ad: MaxAd) {
        }

        @Deprecated("Deprecated in Java")
        override fun onRewardedVideoCompleted(ad: MaxAd) {
        }

        override fun onUserRewarded(ad: MaxAd, maxReward: MaxReward) {
            externalScope.launch {
                AdBlockerRewardLambda(this@AppLovinLifecycle)()
            }
        }


        override fun onAdLoaded(ad: MaxAd) {
        }

        override fun onAdDisplayed(ad: MaxAd) {
        }

        override fun onAdHidden(ad: MaxAd) {
        }

        override fun onAdClicked(ad: MaxAd) {
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }
    }
    // endregion

//    region Interstitial
    var mInterstitialAdManager: InterstitialAdManager? = null
    var mNeverPayerInterstitialAdManager: InterstitialAdManager? = null

    /**
     * As with the regular banner, a loaded native ad triggers checkBannerStatus. A load failure is
     * ignored.
     */
    private val mNativeAsBannerListener = object : MaxNativeAdListener() {

        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
            checkBannerStatus()
            Log.d(TAG, "Native Banner Loaded")
        }

        override fun onNativeAdClicked(ad: MaxAd) {

        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {

        }
    }

    private val mInterstitialListener = object : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
        }

        override fun onAdDisplayed(ad: MaxAd) {
        }

        override fun onAdHidden(ad: MaxAd) {
        }

        override fun onAdClicked(ad: MaxAd) {
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }
    }

    private val mNeverPayerInterstitialListener = object : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
        }

        override fun onAdDisplayed(ad: MaxAd) {
        }

        override fun onAdHidden(ad: MaxAd) {
        }

        override fun onAdClicked(ad: MaxAd) {
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }
    }
    // endregion

    // region Coroutine
    val bannerView: StateFlow<View?>
        get() = _bannerView

    /**
     * True only when an interstitial manager exists, it reports ready, and canShowInterstitial
     * holds. canShowInterstitial holds when the elapsed milliseconds exceed
     * showInterstitialAfterSecond × 1000. For example, with a gate of 60 seconds, an interstitial
     * 61 000 ms after init passes and one at 59 000 ms does not. The never-payer variant below has
     * no time gate.
     */
    fun isInterstitialReady(): Boolean =
        mInterstitialAdManager?.isReady() == true && canShowInterstitial

    fun isNeverPayerInterstitialReady(): Boolean =
        mNeverPayerInterstitialAdManager?.isReady() == true

    fun isGeneralRewardedVideoReady(): Boolean =
        mGeneralRewardedVideoManager?.isReady() == true

    fun isPopsRewardedVideoReady(): Boolean =
        mPopsRewardedVideoManager?.isReady() == true

    fun isFreeHeartRefillRewardedVideoReady(): Boolean =
        mFreeHeartRewardedVideoManager?.isReady() == true

    fun isAdBlockerRewardedVideoReady(): Boolean =
        mAdBlockerRewardedVideoManager?.isReady() == true

    /**
     * The flag reset is launched on externalScope and is not awaited, so it runs concurrently with
     * the show below. The other three show methods use the same structure.
     */
    fun showGeneralRewardedVideo(onRewardedEvent: () -> Unit) {
        externalScope.launch {
            with(ResetGeneralRewardedFlag(this@AppLovinLifecycle)) { invoke() }
        }
        // The callback is stored before show so that it is in place when onUserRewarded fires. If
        // the manager is null, show is skipped, but the callback is still stored.
        onGeneralRewarded = onRewardedEvent

        mGeneralRewardedVideoManager?.show()
    }

    fun showPopsRewarded(onRewardedEvent: () -> Unit) {
        externalScope.launch {
            with(ResetPopsRewardedFlag(this@AppLovinLifecycle)) { invoke() }
        }
        onPopsRewarded = onRewardedEvent

        mPopsRewardedVideoManager?.show()
    }

    fun showFreeHeartRefillRewardedVideo(onRewardedEvent: () -> Unit) {
        externalScope.launch {
            with(ResetFreeHeartRefillRewardedFlag(this@AppLovinLifecycle)) { invoke() }
        }
        onFreeHeartRefillRewarded = onRewardedEvent

        mFreeHeartRewardedVideoManager?.show()
    }

    fun showAdBlockerRewardedVideo(onRewardedEvent: () -> Unit) {
        externalScope.launch {
            with(ResetAdBlockerRewardedFlag(this@AppLovinLifecycle)) { invoke() }
        }
        onAdBlockerRewarded = onRewardedEvent

        mAdBlockerRewardedVideoManager?.show()
    }

    // region Centralized Ad Initialization
    fun init(
        activity: MainActivity,
        adsConfig: AdsConfig,
        hasSubscribed: Boolean,
        uid: Int
    ) {
        // The interstitial time gate counts from this call, not from process start.
        appOpenTimeStamp = System.currentTimeMillis()
        // The time gate comes from AdsConfig, and a missing value falls back to 60 seconds.
        showInterstitialAfterSecond = adsConfig.showInterstitialAfterSeconds ?: 60

        // setup Fundingchoice
        val params = ConsentRequestParameters.Builder().build()
        val consentInformation: ConsentInformation =
            UserMessagingPlatform.getConsentInformation(applicationContext)
        // Exactly one of the two lambdas runs. The first leads through the consent form to
        // initAds, and the second goes straight to initAds after logging.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                loadConsentFormAndInit(
                    activity,
                    this,
                    adsConfig,
                    hasSubscribed,
                    uid
                )
            },
            { error ->
                onConsentInfoUpdateFailed(
                    this,
                    activity,
                    adsConfig,
                    hasSubscribed,
                    uid,
                    error
                )
            }
        )
    }

    private fun initAds(
        activity: MainActivity,
        adsConfig: AdsConfig,
        hasSubscribed: Boolean,
        uid: Int
    ) {
        // Because of this guard, repeated init calls, or both consent paths, do nothing once
        // isInitialized is true.
        if (isInitialized) return
        // The actual setup is handed off to AddressInputCollector on the IO dispatcher, and this
        // method returns without waiting for it.
        externalScope.launch(Dispatchers.IO) {
            AddressInputCollector(
                this@AppLovinLifecycle,
                uid,
                activity,
                adsConfig,
                hasSubscribed
            ).execute()
        }

    }

    /**
     * Switches to Dispatchers.IO and runs CameraStateCollector with the given arguments. The
     * caller suspends until execute returns.
     */
    suspend fun initializeAdsWithMemoryManagement(
        activity: MainActivity,
        adsConfig: AdsConfig,
        hasSubscribed: Boolean,
        rvCheck: Runnable
    ): Unit = withContext(Dispatchers.IO) {
        CameraStateCollector(
            this@AppLovinLifecycle,
            activity,
            adsConfig,
            hasSubscribed,
            rvCheck
        ).execute()
    }

    suspend fun checkAdLoadingStatus() {
        try {
            // The status update is bounded to AD_LOAD_TIMEOUT, which is 5000 ms. On expiry,
            // withTimeout throws a TimeoutCancellationException, which the catch below treats like
            // any other exception.
            withTimeout(AD_LOAD_TIMEOUT) {
                RewardedVideoStatusUpdater(this@AppLovinLifecycle).update()
            }
        } catch (e: Exception) {
            // Every exception, including a timeout, is only logged. Callers of
            // checkAdLoadingStatus never see a failure.
            Log.e(TAG, "Error checking ad loading status: ${e.message}")
        }
    }
    // endregion

    // region Consent
    fun dealWithPrivacySettings(context: Context) {
        // Consent is set to false unconditionally before the age check. The do-not-sell flag is
        // set to false at the end regardless of age.
        AppLovinPrivacySettings.setHasUserConsent(false, context)

        val birthday = SharedPrefUtils.getBirthday()
        if (birthday != null) {
            try {
                // The birthday string must match yyyy-MM-dd. A parse failure throws inside the try
                // and is swallowed, which leaves the age-restricted setting unchanged.
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val birthdayDate = format.parse(birthday)
                val today = Calendar.getInstance().time

                // Age in years is the millisecond difference divided by the milliseconds in a
                // 365.25-day year, kept as a Double. For example, 6000 days gives 6000 / 365.25 ≈
                // 16.43, and 5800 days gives ≈ 15.88.
                val age =
                    (today.time - birthdayDate!!.time) / ((1000L * 60 * 60 * 24 * 365.25))

                // The threshold is inclusive at 16. For example, an age of 16.43 marks the user as
                // not age-restricted, and 15.88 marks them as restricted.
                if (age >= 16) {
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(false, context)
                } else {
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(true, context)
                }
            } catch (e: Exception) {
            }
        }

        AppLovinPrivacySettings.setDoNotSell(
            false, context
        )
    }
    //endregion

    // region Ad Initializers
    class AdInitializer {
        /**
         * Each AdInitializer class captures an activity, the unit ids and a listener. When invoked
         * with the lifecycle, it creates one manager and assigns it to the matching field on that
         * lifecycle.
         */
        class BannerAd(
            private val activity: MainActivity,
            private val adunitConfigs: AdunitConfigs,
            private val listener: MaxAdViewAdListener
        ) : AppLovinCallback {
            override val name: String = "BannerAd"

            override operator fun invoke(appLovinLifecycle: AppLovinLifecycle) {
                appLovinLifecycle.mBannerAdManager = BannerAdManager(
                    activity,
                    adunitConfigs.banner,
                    listener
                )
            }
        }

        class NativeAsBanner(
            private val activity: MainActivity,
            private val adunitConfigs: AdunitConfigs,
            private val listener: MaxNativeAdListener
        ) : AppLovinCallback {
            override val name: String = "NativeAsBanner"

            override operator fun invoke(appLovinLifecycle: AppLovinLifecycle) {
                // Maps the native_as_banner layout's view ids to the native ad's title, body,
                // advertiser, icon, media and call-to-action slots. The manager then renders into
                // that layout.
                val adView = MaxNativeAdViewBinder.Builder(R.layout.native_as_banner)
                    .setTitleTextViewId(R.id.title)
                    .setBodyTextViewId(R.id.body)
                    .setAdvertiserTextViewId(R.id.advertiser)
                    .setIconImageViewId(R.id.icon)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setCallToActionButtonId(R.id.cta)
                    .build()
                appLovinLifecycle.mNativeAsBannerAdManager = CustomNativeAdManager(
                    activity,
                    adunitConfigs.nativeAsBanner,
                    listener,
                    adView
                )
            }
        }

        class InterstitialAd(
            private val activity: MainActivity,
            private val adunitConfigs: AdunitConfigs,
            private val listener: MaxAdListener
        ) : AppLovinCallback {
            override val name: String = "InterstitialAd"

            override operator fun invoke(appLovinLifecycle: AppLovinLifecycle) {
                appLovinLifecycle.mInterstitialAdManager = InterstitialAdManager(
                    activity,
                    listOf(adunitConfigs.interstitial),
                    listener
                )
            }
        }

        class NeverPayerInterstitial(
            private val activity: MainActivity,
            private val adunitConfigs: AdunitConfigs,
            private val listener: MaxAdListener
        ) : AppLovinCallback {
            override val name: String = "NeverPayerInterstitial"

            override operator fun invoke(appLovinLifecycle: AppLovinLifecycle) {
                appLovinLifecycle.mNeverPayerInterstitialAdManager = InterstitialAdManager(
                    activity,
                    listOf(adunitConfigs.neverPayerInterstitial),
                    listener
                )
            }
        }

        class PopsRewardedVideo(
            private val activity: MainActivity,
            private val adunitConfigs: AdunitConfigs,
            private val listener: MaxRewardedAdListener,
            override val name: String = "PopsRewardedVideo"
        ) : AppLovinCallback {

            override operator fun invoke(appLovinLifecycle: AppLovinLifecycle) {
                appLovinLifecycle.mPopsRewardedVideoManager = RewardedVideoAdManager(
                    activity,
                    listOf(adunitConfigs.popsRewardedVideo),
                    listener
                )
            }
        }

        class GeneralRewardedVideo(
            private val activity: MainActivity,
            private val adunitConfigs: AdunitConfigs,
            private val listener: MaxRewardedAdListener,
            override val name: String = "GeneralRewardedVideo"
        ) : AppLovinCallback {

            override operator fun invoke(appLovinLifecycle: AppLovinLifecycle) {
                appLovinLifecycle.mGeneralRewardedVideoManager = RewardedVideoAdManager(
                    activity,
                    listOf(adunitConfigs.generalRewardedVideo),
                    listener
                )
            }
        }

        class FreeHeartRewardedVideo(
            private val activity: MainActivity,
            private val adunitConfigs: AdunitConfigs,
            private val listener: MaxRewardedAdListener
        ) : AppLovinCallback {
            override val name: String = "FreeHeartRewardedVideo"

            override operator fun invoke(appLovinLifecycle: AppLovinLifecycle) {
                appLovinLifecycle.mFreeHeartRewardedVideoManager = RewardedVideoAdManager(
                    activity,
                    listOf(adunitConfigs.freeHeartRefillRewardedVideo),
                    listener
                )
            }
        }

        class AdBlockerRewardedVideo(
            private val activity: MainActivity,
            private val adunitConfigs: AdunitConfigs,
            private val listener: MaxRewardedAdListener
        ) : AppLovinCallback {
            override val name: String = "AdBlockerRewardedVideo"

            override operator fun invoke(appLovinLifecycle: AppLovinLifecycle) {
                appLovinLifecycle.mAdBlockerRewardedVideoManager = RewardedVideoAdManager(
                    activity,
                    listOf(adunitConfigs.adBlockerRewardedVideo),
                    listener
                )
            }
        }
    }

    /**
     * Builds the ordered list of initializers. The two rewarded videos always come first and the
     * free-heart rewarded video always comes last. The Boolean? config flags count only when
     * exactly true, so null counts as false. For example, a subscribed user with showInterstitial
     * true gets four entries: general, pops, interstitial, free heart. An unsubscribed user with
     * all flags true gets eight.
     */
    fun getAdInitializationList(
        activity: MainActivity,
        adsConfig: AdsConfig,
        hasSubscribed: Boolean
    ): MutableList<AppLovinCallback> {
        val activityWeakRef = WeakReference(activity)
        val initList = mutableListOf<AppLovinCallback>()

        // Use a weak ref to the activity to avoid memory leaks
        activityWeakRef.get()?.let { act ->
            initList.apply {
                // The activity parameter stays strongly reachable for the whole call, so get()
                // returns it here and the block always runs.
                add(
                    AdInitializer.GeneralRewardedVideo(
                        act, adunitConfigs, mGeneralRewardedListener
                    )
                )
                add(
                    AdInitializer.PopsRewardedVideo(
                        act, adunitConfigs, mRewardedListener
                    )
                )

                // Ads for users who has not subscribed yet
                if (adsConfig.showAdOnMap == true && !hasSubscribed) {
                    // Both banner kinds are registered together. Which one is shown is decided
                    // later by BannerSetupCoroutine, through handleRegularBanner or
                    // handleNativeAsBanner.
                    add(AdInitializer.BannerAd(act, adunitConfigs, mBannerListener))
                    add(AdInitializer.NativeAsBanner(act, adunitConfigs, mNativeAsBannerListener))
                }

                // This check does not look at hasSubscribed, so subscribers with showInterstitial
                // true still get the regular interstitial.
                if (adsConfig.showInterstitial == true) {
                    add(AdInitializer.InterstitialAd(act, adunitConfigs, mInterstitialListener))
                }

                // Ads for never-paying users who have not subscribed
                if (!hasSubscribed && adsConfig.showInterstitialForNeverPayUser == true) {
                    // The never-payer interstitial and the ad-blocker rewarded video share one
                    // condition: the user is not subscribed and showInterstitialForNeverPayUser is
                    // true.
                    add(
                        AdInitializer.NeverPayerInterstitial(
                            act, adunitConfigs, mNeverPayerInterstitialListener
                        )
                    )
                    add(
                        AdInitializer.AdBlockerRewardedVideo(
                            act, adunitConfigs, mAdBlockerRewardedVideoListener
                        )
                    )
                }

                add(
                    AdInitializer.FreeHeartRewardedVideo(
                        act, adunitConfigs, mFreeHeartRefillRewardedListener
                    )
                )
            }
        }

        // The list is empty only if the weak reference returned null. Otherwise it holds between
        // three and eight initializers.
        return initList
    }
    // endregion

    // region Helper Functions
    private val canShowInterstitial: Boolean
        get() = (System.currentTimeMillis() - appOpenTimeStamp) > (showInterstitialAfterSecond * 1000L)

    /**
     * Before initialization nothing is published, so banner load events that arrive early are
     * dropped until a later call such as onResume.
     */
    fun checkBannerStatus() {
        if (!isInitialized) return
        setupBannerView()
    }

    /**
     * A ready regular banner is checked first and wins over the native one. If neither manager
     * exists or neither is ready, the result is false.
     */
    private fun isBannerReady(): Boolean {
        if (mBannerAdManager?.isReady == true) return true
        if (mNativeAsBannerAdManager?.isReady() == true) return true
        return false
    }

    private fun setupBannerView() {
        // The setup coroutine is launched only when some banner is ready, so no empty view gets
        // published.
        if (!isBannerReady()) return
        externalScope.launch {
            with(BannerSetupCoroutine(this@AppLovinLifecycle)) { invoke() }
        }
    }

    /**
     * Turns the regular banner's SDK auto-refresh back on, then publishes its view through
     * BannerViewPublisher on externalScope.
     */
    fun handleRegularBanner(bannerAdManager: BannerAdManager) {
        startBannerAutoRefresh()
        externalScope.launch {
            BannerViewPublisher(this@AppLovinLifecycle, bannerAdManager)()
        }
    }

    /**
     * Turns off regular-banner auto-refresh first so that both banners do not refresh at once. An
     * existing timer makes the call return at this point, which skips the NativeAdViewPublisher
     * launch at the bottom.
     */
    fun handleNativeAsBanner(nativeAdManager: CustomNativeAdManager) {
        stopBannerAutoRefresh()
        if (mNativeAsBannerCountDownTimer != null) return
        // Counts down from the saved remaining time with one-second ticks. For example, a timer
        // cancelled with 12000 ms left restarts here for 12 seconds rather than the full 20.
        mNativeAsBannerCountDownTimer = object :
            CountDownTimer(mNativeAsBannerRemainTime, 1_000L) {
            // A finished countdown resets to the full period and loads a fresh native ad. It then
            // runs checkBannerStatus, which can start the next countdown through setup.
            override fun onFinish() {
                mNativeAsBannerCountDownTimer = null
                mNativeAsBannerRemainTime = NATIVE_AS_BANNER_REFRESH_TIME
                mNativeAsBannerAdManager?.loadAd()

                checkBannerStatus()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Recording the remaining time on every tick is what lets a later timer resume
                // mid-period.
                mNativeAsBannerRemainTime = millisUntilFinished

                // stop timer as the app has gone to background
                if (!isAppInForeground) {
                    // Nulling the reference lets the next handleNativeAsBanner call build a new
                    // timer instead of returning early.
                    mNativeAsBannerCountDownTimer?.cancel()
                    mNativeAsBannerCountDownTimer = null
                }
            }
        }.start()

        // The native view is published only when a new timer was started above.
        externalScope.launch {
            NativeAdViewPublisher(this@AppLovinLifecycle, nativeAdManager)()
        }
    }

    private fun startBannerAutoRefresh() {
        mBannerAdManager?.startAutoRefresh()
    }

    private fun stopBannerAutoRefresh() {
        mBannerAdManager?.stopAutoRefresh()
    }

    /**
     * Cancelling the timer does not reset mNativeAsBannerRemainTime. When the banner comes back,
     * the countdown continues from the saved value.
     */
    fun stopCurrentBanner() {
        // Stop both possible banner types
        mBannerAdManager?.stopAutoRefresh()
        mNativeAsBannerCountDownTimer?.cancel()
        mNativeAsBannerCountDownTimer = null
    }

    /**
     * The mutable backing flow for bannerView. It starts as null, meaning no banner view has been
     * published yet.
     */
    val _bannerView = MutableStateFlow<View?>(null)

    /**
     * Fire-and-forget: the interstitial logic runs in ShowInterstitialWithLoading on
     * externalScope, and this call returns immediately.
     */
    fun showInterstitial() {
        externalScope.launch {
            with(ShowInterstitialWithLoading(this@AppLovinLifecycle)) { invoke() }
        }
    }

    fun showNeverPayerInterstitial() {
        externalScope.launch {
            with(ShowNeverPayerInterstitialWithLoading(this@AppLovinLifecycle)) { invoke() }
        }
    }
    // endregion

    // region Utility Functions
    suspend fun <T> withRetry(
        operation: String,
        block: suspend () -> T
    ): T? = withContext(Dispatchers.IO) {
        // Each call gets a new Ref.IntRef, so no counter object is shared between separate
        // withRetry calls. The block runs on Dispatchers.IO, and its result, or null, is returned.
        with(RetryWithBackoffCoroutine(Ref.IntRef(), operation, block)) { invoke() }
    }
    // endregion

    // region Lifecycle Callbacks
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // This flag is what lets the native-as-banner countdown keep running. onStop clears it
        // again.
        isAppInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isAppInForeground = false
    }

    /**
     * Only logs. No state is set up on create.
     */
    override fun onCreate(owner: LifecycleOwner) {
        Log.d(TAG, "ON_CREATE")
    }

    override fun onResume(owner: LifecycleOwner) {
        // Re-publishes a banner on resume if one is ready. This pairs with onPause stopping the
        // current banner.
        checkBannerStatus()
    }

    /**
     * Pauses both banner kinds so that none refresh while the owner is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        stopCurrentBanner()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cleared first so that a banner load event arriving during teardown does not publish a
        // view.
        isInitialized = false

        // runCatching swallows any exception from the destroy calls. An exception skips the
        // remaining destroy calls in this block, but the nulling below still runs.
        runCatching {
            mBannerAdManager?.let {
                it.stopAutoRefresh()
                it.destroy()
            }
            mNativeAsBannerAdManager?.destroy()
            mInterstitialAdManager?.destroy()
            mPopsRewardedVideoManager?.destroy()
            mGeneralRewardedVideoManager?.destroy()
            mFreeHeartRewardedVideoManager?.destroy()
            mAdBlockerRewardedVideoManager?.destroy()
            mNeverPayerInterstitialAdManager?.destroy()
        }
        // With every field null, the is*Ready checks return false and the show methods skip show
        // until initializers run again.
        mBannerAdManager = null
        mNativeAsBannerAdManager = null
        mInterstitialAdManager = null
        mNeverPayerInterstitialAdManager = null
        mPopsRewardedVideoManager = null
        mGeneralRewardedVideoManager = null
        mFreeHeartRewardedVideoManager = null
        mAdBlockerRewardedVideoManager = null

        // Cancels the native countdown but leaves mNativeAsBannerRemainTime as it is.
        mNativeAsBannerCountDownTimer?.cancel()
        mNativeAsBannerCountDownTimer = null
        // Passing null removes every pending callback and message on this handler. That includes a
        // scheduled RvCheckTask, which ends its self-reposting loop.
        rvCheckHandler.removeCallbacksAndMessages(null)

        // Resetting the loaded flags runs asynchronously on externalScope and may finish after
        // onDestroy returns.
        externalScope.launch {
            ResetAdLoadedFlagsLambda(this@AppLovinLifecycle)()
        }
    }
    // endregion

    // region Subscription Management
    fun onSubscribed() {
        // The dropped managers are destroyed before their references are cleared. The general,
        // pops and free-heart rewarded managers stay.
        runCatching {
            mBannerAdManager?.let {
                it.stopAutoRefresh()
                it.destroy()
            }
            mNativeAsBannerAdManager?.destroy()
            mInterstitialAdManager?.destroy()
            mNeverPayerInterstitialAdManager?.destroy()
            mAdBlockerRewardedVideoManager?.destroy()
        }
        mBannerAdManager = null
        mNativeAsBannerAdManager = null
        mInterstitialAdManager = null
        mNeverPayerInterstitialAdManager = null
        mAdBlockerRewardedVideoManager = null

        // The reset is launched on externalScope after the fields are cleared and is not awaited.
        externalScope.launch {
            appLovinReset()
        }
    }
    // endregion

    // region Rewarded Video Check
    private val rvCheckHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Each run launches AdLoadingStatusLambda on externalScope and then, in finally, posts itself
     * again RV_CHECK_PERIOD (10000 ms) later on the main-looper handler. The loop therefore keeps
     * going even if launch throws, and it stops only when onDestroy clears the handler's queue.
     */
    class RvCheckTask(private val appLovinLifecycle: AppLovinLifecycle) : Runnable {
        override fun run() {
            try {
                // Launch coroutine without blocking the Handler thread
                appLovinLifecycle.externalScope.launch {
                    AdLoadingStatusLambda(appLovinLifecycle)()
                }
            } finally {
                // Make sure we always post the next execution
                appLovinLifecycle.rvCheckHandler
                    .postDelayed(this, RV_CHECK_PERIOD)
            }
        }
    }
    // endregion
}

/**
 * Sealed, so the only implementations are those in this module and package, such as the
 * AdInitializer classes above.
 */
sealed interface AppLovinCallback {
    /**
     * A label for each initializer, such as "BannerAd". In the shown implementations, each value
     * is a fixed string matching its class name.
     */
    val name: String
    /**
     * Takes the lifecycle to mutate, so one initializer instance can assign its manager to
     * whichever AppLovinLifecycle it is given.
     */
    operator fun invoke(appLovinLifecycle: AppLovinLifecycle)
}
