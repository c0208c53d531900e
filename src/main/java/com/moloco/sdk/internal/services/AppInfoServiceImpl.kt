package com.moloco.sdk.internal.services

import android.content.Context

/**
 * AppInfoServiceImpl Implementation of [AppInfoService]. Which provides application information from [Context].
 */
internal class AppInfoServiceImpl(private val context: Context) : AppInfoService {

    private var appInfo: AppInfo? = null

    /**
     * Returns application information from [Context].
     * @return [AppInfo] for application.
     */
    override suspend operator fun invoke(): AppInfo {
        // Only a successful lookup is cached; any failure yields empty strings and is retried on
        // the next call.
        return appInfo ?: runCatching {
            val applicationName = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
            val pkgInfo = getPackageInfo(context)
            // A null versionName fails here and falls back too.
            AppInfo(applicationName, pkgInfo.packageName, pkgInfo.versionName).also {
                appInfo = it
            }
        }.getOrNull() ?: AppInfo("", "", "")
    }
}
