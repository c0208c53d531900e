/*
 * Gives the SDK's services to callers from a dedicated Koin container instead of the global one.
 * Building an instance initializes that container with the Context and shares it with the Xenoss
 * context. Service properties resolve lazily on first read. The companion holds one shared
 * instance, which must be assigned before it is read.
 */
package com.moloco.sdk.koin.components

import android.content.Context
import com.moloco.sdk.Init
import com.moloco.sdk.internal.AdFactory
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.internal.services.AppInfoService
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.InitTrackingApi
import com.moloco.sdk.internal.services.usertracker.UserTrackerService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.koin.XenossKoinContext
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MolocoSDKComponent(context: Context) : KoinComponent {
    init {
        MolocoSDKKoinContext.init(context)
        // Runs after the line above because it reads MolocoSDKKoinContext.koin, which that call
        // prepares.
        XenossKoinContext.init(MolocoSDKKoinContext.koin)
    }

    /**
     * Overriding getKoin makes every inject() in this class resolve from the SDK container.
     */
    override fun getKoin(): Koin = MolocoSDKKoinContext.koin

    /**
     * Koin's inject() is lazy, so nothing is resolved until first access.
     */
    val appInfoService: AppInfoService by inject()

    val audioService: AudioService by inject()

    val deviceInfoService: DeviceInfoService by inject()

    val initTrackingApi: InitTrackingApi by inject()

    val initService: InitService by inject()

    val userTrackerService: UserTrackerService by inject()

    val appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker by inject()

    val userEventConfigService: CustomUserEventConfigService by inject()

    val customUserEventBuilderService: CustomUserEventBuilderService by inject()

    /**
     * Reads .value at once, so each call resolves AdFactory with initResponse as its parameter.
     */
    fun adFactory(initResponse: Init.SDKInitResponse): AdFactory =
        inject<AdFactory> { parametersOf(initResponse) }.value

    /**
     * Built directly with new on each call, not through Koin.
     */
    fun persistentHttpRequest(): PersistentHttpRequest = PersistentHttpRequest()

    companion object {
        /**
         * A central component that
         * provides DI for different services and modules in Moloco SDK.
         */
        lateinit var component: MolocoSDKComponent

        /**
         * Returns true if the component instance is already initialized
         */
        fun isSDKComponentInitialized(): Boolean = ::component.isInitialized
    }
}
