/*
 * Returns the package name from a newly created ApplicationContext on each call.
 */
package com.moloco.sdk.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContext

internal fun applicationPackageName(): String {
    val applicationContext = ApplicationContext()
    return applicationContext.packageName
}
