/*
 * Registers Koin factories for analytics. The service gets a fresh PersistentHttpRequest plus two
 * services resolved from the container, and the lifecycle tracker pairs the process lifecycle with
 * a listener resolved from this same module, so every injection builds new objects.
 */
package com.moloco.sdk.koin.modules

import androidx.lifecycle.ProcessLifecycleOwner
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTrackerImpl
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

internal val AnalyticsModule =
    module {
        factory<AnalyticsService> {
            // Created directly rather than resolved from Koin, so each AnalyticsService holds its
            // own instance.
            val persistentHttpRequest = PersistentHttpRequest()
            // Resolution fails when this is requested unless another loaded module declares these
            // services.
            val customUserEventBuilderService = get<CustomUserEventBuilderService>()
            val customUserEventConfigService = get<CustomUserEventConfigService>()

            AnalyticsServiceImpl(
                persistentHttpRequest,
                customUserEventBuilderService,
                customUserEventConfigService
            )
        }
        // Koin fills each constructor parameter through get.
        factoryOf(::SingleObserverBackgroundThenForegroundAnalyticsListener)

        factory<AnalyticsApplicationLifecycleTracker> {
            // Observes the whole app process, not one activity.
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            val analyticsListener = get<SingleObserverBackgroundThenForegroundAnalyticsListener>()

            AnalyticsApplicationLifecycleTrackerImpl(lifecycle, analyticsListener)
        }
    }
