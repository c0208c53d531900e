package com.moloco.sdk.internal.services

/**
 * AppInfo holds basic information for an application which is running the SDK.
 * @property applicationName Application name.
 * @property packageName Android application package name.
 * @property version Application version.
 */
internal class AppInfo(val applicationName: String, val packageName: String, val version: String)
