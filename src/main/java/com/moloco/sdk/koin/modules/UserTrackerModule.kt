/*
 * Declares a Koin module that wires user tracking: the identifier repository and tracker service
 * are shared singletons, and each constructor argument is resolved from the same container.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.services.usertracker.UUIDUserIdentifierGenerator
import com.moloco.sdk.internal.services.usertracker.UserIdentifierRepository
import com.moloco.sdk.internal.services.usertracker.UserIdentifierRepositoryImpl
import com.moloco.sdk.internal.services.usertracker.UserTrackerIdentifierGenerator
import com.moloco.sdk.internal.services.usertracker.UserTrackerService
import com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val UserTrackerModule: Module =
    module {
        // The bind call also registers the instance under the interface type, so callers can
        // request either type and get the same shared object.
        singleOf(::UserIdentifierRepositoryImpl) {
            bind<UserIdentifierRepository>()
        }
        // A new identifier generator is created on every request.
        factoryOf(::UUIDUserIdentifierGenerator) {
            bind<UserTrackerIdentifierGenerator>()
        }
        // As a single, any dependency injected into its constructor, even a factory-built one, is
        // resolved only once and then kept for the instance's lifetime.
        singleOf(::UserTrackerServiceImpl) {
            bind<UserTrackerService>()
        }
    }
