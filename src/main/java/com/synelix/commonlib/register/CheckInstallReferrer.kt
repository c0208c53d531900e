/*
 * Starts an asynchronous connection to the install referrer service; the listener from
 * InstallReferrerUtil receives the client and context and handles the result, while errors thrown
 * here are only logged.
 */
package com.synelix.commonlib.register

import android.content.Context
import android.util.Log

import com.android.installreferrer.api.InstallReferrerClient

fun checkInstallReferrer(context: Context) {
    try {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(
            InstallReferrerUtil.CheckReferrerStateListener(
                referrerClient,
                context
            )
        )
    } catch (ex: SecurityException) {
        // Security failures are logged the same way as other exceptions.
        Log.e("InstallReferrerUtil", ex.message ?: ex.toString())
    } catch (ex: Exception) {
        Log.e("InstallReferrerUtil", ex.message ?: ex.toString())
    }
}
