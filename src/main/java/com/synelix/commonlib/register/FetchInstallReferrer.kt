/*
 * Opens an install referrer connection whose listener receives the client, context and
 * fetchCallback; unlike checkInstallReferrer, exceptions here are not caught.
 */
package com.synelix.commonlib.register

import android.content.Context

import com.android.installreferrer.api.InstallReferrerClient

fun fetchInstallReferrer(context: Context, fetchCallback: InstallReferrerUtil.FetchCallback) {
    val referrerClient = InstallReferrerClient.newBuilder(context).build()
    referrerClient.startConnection(InstallReferrerUtil.FetchReferrerStateListener(referrerClient, context, fetchCallback))
}
