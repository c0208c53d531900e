/*
 * Exposes ad state and actions to the UI by wrapping the appLovinLifecycle from the base view
 * model. One banner spot flow decides which of two screens gets the shared banner view.
 * Rewarded-video readiness is passed straight through, and the ad loading flag is merged with the
 * base model's own loading flag. Rewarded videos can be shown at once, or after polling for
 * readiness up to a timeout.
 */
package com.drasaren.tomodoko.ad

import android.app.Application
import android.view.View
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AdViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * Starts at HOME, so homeMapBannerView carries the banner and chatroomBannerView stays null
     * until setBannerSpot selects another spot.
     */
    val _bannerSpot = MutableStateFlow(BannerSpot.HOME)

    /**
     * Also fed into both banner flows, where its value is ignored and each emission only makes
     * them recompute; it stays null until the membership LiveData emits.
     */
    val membership: StateFlow<Membership?> = userRepository.membership.asFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Banner view shown only while the chatroom spot is active
    val chatroomBannerView: StateFlow<View?> = combine(
        membership,
        appLovinLifecycle.bannerView,
        _bannerSpot
    ) { _, bannerView, bannerSpot ->
        if (bannerSpot != BannerSpot.HOME) bannerView else null
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Banner view shown only while the home map spot is active
    val homeMapBannerView: StateFlow<View?> = combine(
        membership,
        appLovinLifecycle.bannerView,
        _bannerSpot
    ) { _, bannerView, bannerSpot ->
        if (bannerSpot == BannerSpot.HOME) bannerView else null
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * True when either the ad lifecycle or the base model's isShowLoading is true, so (false,
     * true) gives true; it holds false until a subscriber starts the flow.
     */
    val isShowLoadingJoint = combine(
        appLovinLifecycle.isShowLoading,
        isShowLoading.asFlow(),
        ::isShowLoadingJointLambda
    ).map { showLoading -> showLoading.first || showLoading.second }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    val isGeneralRewardedVideoLoaded = appLovinLifecycle.isGeneralRewardedVideoLoaded
    val isPopsRewardedVideoLoaded = appLovinLifecycle.isPopsRewardedVideoLoaded
    /**
     * The two values above are read once at construction, but these getters read the lifecycle
     * flow again on each access.
     */
    val isAdBlockRewardedVideoLoaded: StateFlow<Boolean>
        get() = appLovinLifecycle.isAdBlockerRewardedVideoLoaded
    val isFreeHeartRefillRewardedVideoLoaded: StateFlow<Boolean>
        get() = appLovinLifecycle.isFreeHeartRefillRewardedVideoLoaded

    fun isGeneralRewardedVideoReady() = appLovinLifecycle.isGeneralRewardedVideoReady()
    fun isPopsRewardedVideoReady() = appLovinLifecycle.isPopsRewardedVideoReady()
    fun isAdBlockRewardedVideoReady() = appLovinLifecycle.isAdBlockerRewardedVideoReady()
    fun isFreeHeartRefillRewardedVideoReady() = appLovinLifecycle.isFreeHeartRefillRewardedVideoReady()

    val stopCurrentBanner: () -> Unit = { appLovinLifecycle.stopCurrentBanner() }
    val setBannerSpot: (BannerSpot) -> Unit = { bannerSpot: BannerSpot -> _bannerSpot.value = bannerSpot }

    /**
     * Returns at once while now is before the cached block time, for example when that time is one
     * minute ahead. finished is called with true only when the interstitial was ready and shown;
     * otherwise it is never called.
     */
    fun showInterstitial(finished: ((Boolean) -> Unit)? = null) {
        val context = appContext
        val blockInterstitialUntil = CachedData.getBlockInterstitialUntil(context)
        val now = System.currentTimeMillis()
        if (now < blockInterstitialUntil) return

        if (appLovinLifecycle.isNeverPayerInterstitialReady()) {
            appLovinLifecycle.showNeverPayerInterstitial()
            finished?.invoke(true)
        }
    }

    fun showGeneralRewardedVideo(onRewarded: () -> Unit) {
        appLovinLifecycle.showGeneralRewardedVideo(onRewarded)
    }

    fun showPopsRewardedVideo(onRewarded: () -> Unit) {
        appLovinLifecycle.showPopsRewarded(onRewarded)
    }

    fun showAdBlockerRewardedVideo(onRewarded: () -> Unit) {
        appLovinLifecycle.showAdBlockerRewardedVideo(onRewarded)
    }

    fun showFreeHeartRefillRewardedVideo(onRewarded: () -> Unit) {
        appLovinLifecycle.showFreeHeartRefillRewardedVideo(onRewarded)
    }

    fun showGeneralRewardedVideoWithTimeout(
        timeout: Long,
        giveRewardAnywhere: Boolean,
        onRewarded: () -> Unit
    ) {
        // Loading is shown before the coroutine starts, so it covers the whole wait; each exit
        // path below turns it off again.
        showLoading(true)

        viewModelScope.launch(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            // Polls readiness with no pause between checks. With timeout 5000 and the ad ready at
            // 3000 ms, the ad is shown; if the ad never becomes ready, the loop ends just past
            // 5000 ms.
            while (true) {
                if (isGeneralRewardedVideoReady()) {
                    showGeneralRewardedVideo(onRewarded)
                    showLoading(false)
                    break
                } else {
                    val now = System.currentTimeMillis()
                    if (now - start > timeout) {
                        // Reward without an ad only when asked to
                        if (giveRewardAnywhere) {
                            // Runs on the IO dispatcher thread, as does the show call above.
                            onRewarded()
                        }
                        showLoading(false)
                        break
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "AdViewModel"
        /**
         * Pairs the two loading flags for combine; the map on isShowLoadingJoint then ORs them.
         */
        private fun isShowLoadingJointLambda(
            showLoading1: Boolean,
            showLoading2: Boolean
        ) = Pair(showLoading1, showLoading2)

    }
}
