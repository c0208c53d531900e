/*
 * Posts a daily notification showing the user's profile view count, then schedules the next day's
 * run. doWork runs on the IO dispatcher and loads the view total through UserRepository. It posts
 * only when that total is at least two, then calls
 * NotificationWorkerUtils.setDailyProfileViewsWorker, so each run enqueues its successor. The
 * notification shows one of two title and body pairs, chosen at random, and opens the app with the
 * INTENT_ACTION_DAILY_PROFILE_VIEWS action.
 */
package com.drasaren.tomodoko.worker

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.drasaren.tomodoko.PendingIntentHelper
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DailyProfileViewsWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    @SuppressLint("MissingPermission")
    fun showDailyProfileViewsNotification(context: Context, profileViews: String) {
        //For Android O or above, NotificationChannel is necessary.
        val channelName = context.getString(R.string.notification_channel_name_other)
        // The channel is registered before every post so that it exists on first use; later calls
        // with the same id reuse that channel.
        NotificationWorkerUtils.createNotificationChannel(context, OTHER_CHANNEL_ID, channelName)
        // nextInt(0, 2) yields 0 or 1, so each variant is chosen about half the time, and the view
        // count fills the title's format argument.
        val (title, text) = if (Random.nextInt(0, 2) == 0) {
            context.getString(R.string.notification_recommendation_a, profileViews) to context.getString(R.string.notification_recommendation_a_body)
        } else {
            context.getString(R.string.notification_recommendation_b, profileViews) to context.getString(R.string.notification_recommendation_b_body)
        }
        val intent = PendingIntentHelper.getLaunchAppPendingIntent(context, INTENT_ACTION_DAILY_PROFILE_VIEWS)
        val builder = NotificationCompat.Builder(context, OTHER_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(intent)
                .setAutoCancel(true)
        // The id is fixed at 0, so a new post replaces any earlier notification this app posted
        // with id 0.
        NotificationManagerCompat.from(context).notify(0, builder.build())
    }

    override suspend fun doWork(): Result =
            withContext(Dispatchers.IO) {
                // Today's profile views, posted at two or more as the alarm receiver does; a failed load posts nothing.
                runCatching { UserRepository.getInstance(applicationContext).getHistoryViewCount().body()!!.total_views }
                    .getOrNull()?.takeIf { it >= 2 }?.let { showDailyProfileViewsNotification(applicationContext, it.toString()) }
                // Schedule the next daily run (it cancels this one's tag, so it comes last)
                NotificationWorkerUtils.setDailyProfileViewsWorker(applicationContext)
                // Returns success even when the load failed or the count was below two, because
                // the next run is already enqueued.
                Result.success()
            }

    companion object {
        /**
         * The same id must be used both for the channel and for the builder, or the post targets a
         * channel that was never created.
         */
        private const val OTHER_CHANNEL_ID = "other_channel_01"
        /**
         * Public, so code outside this worker can match the action carried by the notification's
         * launch intent.
         */
        const val INTENT_ACTION_DAILY_PROFILE_VIEWS = "com.drasaren.tomodoko.action.ACTION_DAILY_PROFILE"
    }
}
