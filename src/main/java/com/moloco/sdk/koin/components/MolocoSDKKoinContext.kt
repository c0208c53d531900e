package com.moloco.sdk.koin.components

import android.app.Application
import android.content.Context
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.koin.modules.AnalyticsModule
import com.moloco.sdk.koin.modules.androidServicesModule
import com.moloco.sdk.koin.modules.initModule
import com.moloco.sdk.koin.modules.molocoXenossModule
import com.moloco.sdk.koin.modules.storageModule
import com.moloco.sdk.koin.modules.userTrackerModule
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.module

/**
 * Create a context for the SDK's dependency injection using Koin framework.
 */
internal object MolocoSDKKoinContext {
    private lateinit var appContext: Context

    /**
     * Must run before `koin` is first read; otherwise the lateinit `appContext` throws when the
     * graph is built.
     */
    fun init(context: Context) {
        // A repeat call only logs an error. It still replaces the context, but a graph already
        // built keeps the first one.
        if (::appContext.isInitialized) {
            MolocoLogger.error("MolocoSDKKoinContext", "Already initialized!")
        }
        // Holding the application context means no Activity is kept alive by this object.
        appContext = context.applicationContext
    }

    /**
     * Exposes the `koin` variable to API users to retrieve instances of `KoinComponent`.
     *
     * For example, to obtain a Repository:
     * ```
     * val repository = koin.get<Repository>()
     * ```
     *
     * Optionally, you can utilize the `by` keyword to lazily generate the instance:
     * ```
     * val repository: Repository by koin.inject()
     * ```
     */
    val koin: Koin by lazy {
        val koin = KoinApplication.init()
            .also { koinApplication ->
                if (koinApplication.koin.logger.isAt(Level.INFO)) {
                    koinApplication.koin.logger.info("[init] declare Android Context")
                }
                // Binding as Application lets definitions that ask for Application resolve;
                // otherwise only Context can be injected.
                if (appContext is Application) {
                    koinApplication.koin.loadModules(
                        listOf(
                            module { single { appContext as Application } }
                        )
                    )
                } else {
                    koinApplication.koin.loadModules(
                        listOf(
                            module { single { appContext } }
                        )
                    )
                }
                koinApplication.modules(androidServicesModule)
                koinApplication.modules(storageModule)
                koinApplication.modules(userTrackerModule)
                koinApplication.modules(molocoXenossModule)
                koinApplication.modules(initModule)
                koinApplication.modules(AnalyticsModule)
                // Builds singletons marked createdAtStart now, so their setup runs when the graph
                // is first built.
                koinApplication.createEagerInstances()
            }
        koin.koin
    }
}
