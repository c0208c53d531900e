/*
 * Schedules and cancels the app's WorkManager jobs and creates notification channels. Each kind of
 * job gets its own tag. The daily and location setters cancel their tag before enqueuing, so each
 * call replaces the earlier pending job. cancelAllWorkers clears the daily-views flag and cancels
 * the location and daily jobs, but it leaves media uploads running.
 */
package com.drasaren.tomodoko.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.drasaren.tomodoko.utility.SharedPrefUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.random.Random

object NotificationWorkerUtils {
    private const val TAG_LOCATION_UPDATE = "tagLocationUpdate"
    private const val TAG_DAILY_PROFILE_VIEWS = "tagDailyProfileViews"
    private const val TAG_MEDIA_UPLOAD = "tagMediaUpload"

    fun cancelAllWorkers(context: Context) {
        SharedPrefUtils.setHasSetDailyProfileViewsAlarm(false)
        WorkManager.getInstance(context).apply {
            cancelAllWorkByTag(TAG_LOCATION_UPDATE)
            cancelAllWorkByTag(TAG_DAILY_PROFILE_VIEWS)
        }
    }

    fun createNotificationChannel(context: Context, channelId: String, channelName: String) {
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Each call enqueues an independent one-time job with no cancel, so several uploads can be
     * pending at once.
     */
    fun enqueueMediaUploadWorker(context: Context, roomId: String, uris: List<String>, pendingMsgId: String) {
        val inputData =
            Data.Builder()
                .putStringArray(KEY_MEDIA_URIS, uris.toTypedArray())
                .putString(KEY_PENDING_MESSAGE_ID, pendingMsgId)
                .putString("roomId", roomId)
                .build()
        val request = OneTimeWorkRequestBuilder<MediaUploadWorker>()
            .addTag(TAG_MEDIA_UPLOAD)
            .setInputData(inputData)
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    fun setDailyProfileViewsWorker(context: Context, isFirstTime: Boolean = false) {
        val uid = SharedPrefUtils.getUID(context)
        // Cancelling first means that a repeat call, including one from the running worker,
        // replaces the scheduled run rather than adding a second one.
        WorkManager.getInstance(context).cancelAllWorkByTag(TAG_DAILY_PROFILE_VIEWS)
        val notUserExist = uid == -1
        // With no stored user (UID -1), nothing is rescheduled, but the cancel above has already
        // taken effect.
        if (notUserExist) return
        val cal = Calendar.getInstance()
        val dayOfMonth = cal[Calendar.DAY_OF_MONTH]
        // Adds the UID's last digit to the day's last digit, counting days 10, 20 and 30 as 10. A
        // result of 0 becomes 10, and the value is then scaled to 6 to 60 minutes. Example: UID
        // 123 on day 17 gives (3+7)%10=0, then 10, then 60 minutes; UID 45 on day 20 gives
        // (5+10)%10=5, which is 30 minutes.
        var short = (uid % 10 + (if (dayOfMonth % 10 == 0) 10 else dayOfMonth % 10)) % 10
        if (short == 0) short = 10
        short *= 6
        val now = cal[Calendar.HOUR_OF_DAY] * 60 + cal[Calendar.MINUTE]
        // 22:30 is the latest possible target, since the 21:30 base plus the 60-minute maximum
        // offset reaches it.
        if (isFirstTime && now >= 22 * 60 + 30 || isFirstTime.not()) cal.add(Calendar.DATE, 1) // Move to tomorrow unless tonight's slot is still ahead on the first run
        cal[Calendar.HOUR_OF_DAY] = 21
        cal[Calendar.MINUTE] = 30
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        // The base of 21:30 plus the offset; for example, a 60-minute offset gives a target of
        // 22:30.
        val targetTime = cal.timeInMillis + short * 60 * 1000
        // Picks a random moment within the six minutes before the target (the upper bound is
        // exclusive), such as 22:24 to 22:30 for a 60-minute offset, and turns it into a delay
        // from now.
        val delay = Random.nextLong(targetTime - 6 * 60 * 1000, targetTime) - System.currentTimeMillis()
        val request = OneTimeWorkRequestBuilder<DailyProfileViewsWorker>()
            .addTag(TAG_DAILY_PROFILE_VIEWS)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * timeInMillis is a delay from now, not a wall-clock time, because it goes straight to
     * setInitialDelay.
     */
    fun setLocationUpdateWorker(context: Context, timeInMillis: Long) {
        WorkManager.getInstance(context).cancelAllWorkByTag(TAG_LOCATION_UPDATE)
        val request = OneTimeWorkRequestBuilder<LocationUpdateWorker>()
            .addTag(TAG_LOCATION_UPDATE)
            .setInitialDelay(timeInMillis, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }
}
