package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.drasaren.tomodoko.AlarmNotificationReceiver
import com.drasaren.tomodoko.utility.SharedPrefUtils
import java.util.Calendar

/**
 * Arms the reminder alarms that AlarmNotificationReceiver posts, and records that each was set so
 * the receiver re-arms it after a reboot or a clock change.
 */
object AlarmScheduler {
    private const val ACTION_DAILY_PROFILE_ALARM = "com.drasaren.tomodoko.action.ACTION_DAILY_PROFILE_ALARM"
    private const val ACTION_SHAKE_TO_ADD_FRIEND_ALARM = "com.drasaren.tomodoko.action.SHAKE_TO_ADD_FRIEND_ALARM"

    /** Next 21:30; a forced re-arm keeps today's slot when it is still ahead. */
    fun setDailyProfileViewsAlarm(context: Context, isForced: Boolean = false) {
        val pendingIntent = pendingIntent(context, ACTION_DAILY_PROFILE_ALARM, 1)
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, nextTime(21, 30, isForced), pendingIntent)
        SharedPrefUtils.getSharedPreferences().edit().putBoolean("hasSetDailyProfileViewsAlarm2", true).apply()
    }

    /** Next 19:00, then every day when repeating. */
    fun setShakeToAddFriendAlarm(context: Context, isRepeating: Boolean) {
        val pendingIntent = pendingIntent(context, ACTION_SHAKE_TO_ADD_FRIEND_ALARM, 2)
        val time = nextTime(19, 0, isRepeating)
        if (isRepeating) {
            alarmManager(context).setInexactRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent)
        } else {
            alarmManager(context).set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        }
        SharedPrefUtils.getSharedPreferences().edit().putBoolean("hasSetShakeToAddFriendAlarm", true).apply()
    }

    private fun alarmManager(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun pendingIntent(context: Context, action: String, requestCode: Int): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            requestCode,
            Intent(context, AlarmNotificationReceiver::class.java).setAction(action),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    private fun nextTime(hour: Int, minute: Int, allowToday: Boolean): Long {
        val now = System.currentTimeMillis()
        val cal = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        if (!allowToday || cal.timeInMillis <= now) cal.add(Calendar.DATE, 1)
        return cal.timeInMillis
    }
}
