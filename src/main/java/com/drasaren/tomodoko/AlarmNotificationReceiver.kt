/*
 * Handles broadcasts for the app's two reminder alarms. Clock, time zone and boot broadcasts
 * re-arm each alarm whose stored preference flag is set. When an alarm fires, its branch loads a
 * count on an IO coroutine and posts a notification only above a threshold, then schedules the
 * next alarm. Both alarm branches use the same channel, the same notification id and the same
 * pending-intent request code, so a newer reminder replaces an older one on screen.
 */
package com.drasaren.tomodoko

import alarm.AlarmScheduler
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Stateless between broadcasts: every decision comes from the intent's action, stored preferences,
 * or a value loaded on each call.
 */
class AlarmNotificationReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Serves two roles: it is compared with the random pick to select the first text variant,
         * and it is the notification id for both reminders.
         */
        const val ZERO_INDEX = 0
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast with no action is ignored.
        val action = intent.action ?: return
        when (action) {
            // Alarms registered with the system alarm service do not survive a reboot and depend
            // on the clock, so these events re-register them.
            Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_BOOT_COMPLETED -> {
                // Only alarms whose flag was stored earlier are re-set, so a user who never
                // enabled a reminder gets none after a reboot.
                if (SharedPrefUtils.getSharedPreferences().getBoolean("hasSetDailyProfileViewsAlarm2", false)) {
                    AlarmScheduler.setDailyProfileViewsAlarm(context, isForced = true)
                }
                if (SharedPrefUtils.getSharedPreferences().getBoolean("hasSetShakeToAddFriendAlarm", false)) {
                    // Passes isRepeating = true here, while the fired-alarm branch below passes
                    // false.
                    AlarmScheduler.setShakeToAddFriendAlarm(context, isRepeating = true)
                }
            }
            "com.drasaren.tomodoko.action.ACTION_DAILY_PROFILE_ALARM" -> {
                //send notification
                CoroutineScope(Dispatchers.IO).launch {
                    // launch returns at once, so the next alarm below is scheduled whether or not
                    // this load succeeds. The empty catch swallows a failed request, and nothing
                    // is posted. The flow emits a single value, so collectLatest runs its block at
                    // most once.
                    flow {
                        emit(loadProfileViews(context))
                    }.catch { }.collectLatest { today ->
                        if (today >= 2) {
                            // The threshold is two views: 1 view posts nothing, while 3 views post
                            // a title built with "3".
                            val message = today.toString()
                            // The channel must exist before notify on Android 8 and later.
                            // Recreating it with the same id on each alarm is harmless and keeps
                            // the id in step with the builder below.
                            val channel =
                                NotificationChannel("other_channel_01", context.getString(R.string.channel_name_others), NotificationManager.IMPORTANCE_HIGH).apply {
                                    lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
                                }

                            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            notificationManager.createNotificationChannel(channel)

                            val notificationIntent = Intent(context, MainActivity::class.java).apply {
                                // These flags reuse an existing MainActivity instead of stacking a
                                // new copy, and the "type" extra tells it which reminder was
                                // tapped.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                putExtra("type", "daily_profile_views")
                            }
                            // Yields 0 or 1. The same index picks both title and body, so variant
                            // 1's title always pairs with variant 1's body.
                            val randomIndex = Random.nextInt(0, 2)
                            val messageTitle = if (randomIndex == ZERO_INDEX) {
                                context.getString(R.string.notification_daily_profile_views_title_1, message)
                            } else {
                                context.getString(R.string.notification_daily_profile_views_title_2, message)
                            }
                            val messageBody = if (randomIndex == ZERO_INDEX) {
                                context.getString(R.string.notification_daily_profile_views_body_1)
                            } else {
                                context.getString(R.string.notification_daily_profile_views_body_2)
                            }

                            // Intent equality ignores extras, and both branches use request code 0
                            // for MainActivity, so they share one PendingIntent.
                            // FLAG_UPDATE_CURRENT swaps in the latest "type" extra.
                            val pendingIntent = PendingIntent.getActivity(
                                context,
                                0,
                                notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                            )

                            val notification = NotificationCompat.Builder(context, "other_channel_01")
                                .setSmallIcon(R.drawable.tomodoko_logo)
                                .setContentTitle(messageTitle)
                                .setContentText(messageBody)
                                .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .build()

                            // Reusing id 0 replaces any earlier reminder from either branch rather
                            // than adding another.
                            NotificationManagerCompat.from(context).notify(ZERO_INDEX, notification)
                        }
                    }
                }

                //set new alarm
                AlarmScheduler.setDailyProfileViewsAlarm(context)

                // Runs right after scheduling, before the coroutine has necessarily posted
                // anything.
                Log.d("AlarmNotificationReceiver", action)
            }
            "com.drasaren.tomodoko.action.SHAKE_TO_ADD_FRIEND_ALARM" -> {
                // Same pattern as the profile branch, but the count comes from local preferences
                // rather than the server.
                CoroutineScope(Dispatchers.IO).launch {
                    flow {
                        // The threshold is strict: a count of 5 posts nothing, while 6 posts.
                        emit(loadShakeCount(context))
                    }.catch { }.collectLatest { count ->
                        if (count > 5) {
                            val channel =
                                NotificationChannel("other_channel_01", context.getString(R.string.channel_name_others), NotificationManager.IMPORTANCE_HIGH).apply {
                                    lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
                                }

                            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            notificationManager.createNotificationChannel(channel)

                            val notificationIntent = Intent(context, MainActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                putExtra("type", "shake_to_add_friend")
                            }

                            // Yields 0, 1 or 2. The else arms cover 2, and one index selects a
                            // matching title and body.
                            val randomIndex = Random.nextInt(0, 3)
                            val title = when (randomIndex) {
                                0 -> context.getString(R.string.notification_shake_title_1)
                                1 -> context.getString(R.string.notification_shake_title_2)
                                else -> context.getString(R.string.notification_shake_title_3)
                            }
                            val body = when (randomIndex) {
                                0 -> context.getString(R.string.notification_shake_body_1)
                                1 -> context.getString(R.string.notification_shake_body_2)
                                else -> context.getString(R.string.notification_shake_body_3)
                            }

                            val pendingIntent = PendingIntent.getActivity(
                                context,
                                0,
                                notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                            )

                            val notification = NotificationCompat.Builder(context, "other_channel_01")
                                .setSmallIcon(R.drawable.tomodoko_logo)
                                .setContentTitle(title)
                                .setContentText(body)
                                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .build()

                            // Shares id 0 with the profile-views reminder, so whichever posts last
                            // is the one left showing.
                            NotificationManagerCompat.from(context).notify(ZERO_INDEX, notification)
                        }
                    }
                }

                //set new alarm
                AlarmScheduler.setShakeToAddFriendAlarm(context, isRepeating = false)

                // Logged after the next shake alarm is set, independent of whether a notification
                // follows.
                Log.d("AlarmNotificationReceiver", action)
            }
        }

    }

    /** Today's profile views from the server; a failed request throws, which posts nothing. */
    private suspend fun loadProfileViews(context: Context): Int =
        UserRepository.getInstance(context.applicationContext).getHistoryViewCount().body()!!.total_views

    /**
     * Uses only the second element of the stored pair and ignores the first. Runs inside the IO
     * coroutine, so the preference read happens off the main thread.
     */
    private fun loadShakeCount(context: Context): Int = SharedPrefUtils.getShakeTimeAndCount().second
}
