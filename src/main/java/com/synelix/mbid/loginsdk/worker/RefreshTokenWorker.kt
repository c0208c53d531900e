package com.synelix.mbid.loginsdk.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.synelix.mbid.loginsdk.network.MBIDApi

/**
 * Scheduled by AccessTokenManager shortly before the access token expires: refreshes it.
 */
class RefreshTokenWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        MBIDApi().refreshToken()
        return Result.success()
    }
}
