package com.moloco.sdk.internal.services

/**
 * AppInfoService returns information on the application which is running the SDK.
 * @see AppInfo
 */
internal interface AppInfoService {
    /**
     * Returns the app information.
     * @return information on the application, [AppInfo].
     */
    suspend operator fun invoke(): AppInfo
}
