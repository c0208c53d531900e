/*
 * Registers the SDK-initialization objects as Koin singletons, so each is built on first request
 * and the same instance is returned afterwards. The ad factory combines the init response with the
 * user-event builder. The tracking and init APIs get fixed endpoints. The init service gets its
 * InitApi from this same module.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.Init
import com.moloco.sdk.internal.AdFactory
import com.moloco.sdk.internal.AdFactoryImpl
import com.moloco.sdk.internal.applicationPackageName
import com.moloco.sdk.internal.services.init.InitApi
import com.moloco.sdk.internal.services.init.InitApiImpl
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.InitServiceImpl
import com.moloco.sdk.internal.services.init.InitTrackingApi
import com.moloco.sdk.internal.services.init.InitTrackingApiImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.core.HttpClient
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import dependencies.DependencyHolder
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Init.SDKInitResponse and CustomUserEventBuilderService are not declared here, so another loaded
 * module must supply them or AdFactory resolution fails.
 */
val InitModule: Module = module {
    // Ad Factory
    single { AdFactoryImpl(get<Init.SDKInitResponse>(), get<CustomUserEventBuilderService>()) } bind AdFactory::class

    // Tracking API
    single<InitTrackingApi> {
        val packageName = applicationPackageName()
        val dependency = DependencyHolder.dependency
        // The {{region}} placeholder is passed unfilled, so InitTrackingApiImpl receives the URL
        // template as is.
        InitTrackingApiImpl(
            "https://noti-{{region}}.adsmoloco.com/molocosdk/init",
            packageName,
            dependency.value,
        )
    }

    // Init API
    single<InitApi> {
        // The three services are resolved by type, but HttpClient is built inline rather than
        // taken from Koin.
        InitApiImpl(
            deviceInfoService = get(),
            appInfoService = get(),
            userTrackerService = get(),
            sdkVersion = "1.7.0",
            baseUrl = "https://sdkapi.dsp-api.moloco.com/sdkapiserver/v1",
            requestTimeoutMillis = 5000,
            httpClient = HttpClient(),
        )
    }

    // Init service
    single { InitServiceImpl(initApi = get()) } bind InitService::class
}
