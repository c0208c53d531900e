package com.drasaren.tomodoko

import alarm.AlarmScheduler
import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.mbid.MBIDManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun `J57 a reboot re-arms the reminder alarms the app had set`() {
        val alarmManager = app.getSystemService(AlarmManager::class.java)
        AlarmScheduler.setDailyProfileViewsAlarm(app)
        AlarmScheduler.setShakeToAddFriendAlarm(app, isRepeating = true)
        val armed = shadowOf(alarmManager).scheduledAlarms.map { it.operation }
        armed.forEach { alarmManager.cancel(it) } // the device restarts: its alarms are gone
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        TestApp.idle(500)
        assertEquals(armed.toSet(), shadowOf(alarmManager).scheduledAlarms.map { it.operation }.toSet())
    }

    @Test
    fun `J58 the daily alarm posts the profile views reminder when two people viewed the profile`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = TestApp.signedIn("viewed@example.com")
        val me = StandIn.call("PUT", "api/user/update", "{}", runBlocking { MBIDManager.getInstance(activity).getBFFToken() })["id"].asInt
        listOf("viewer1@example.com", "viewer2@example.com").forEach { StandIn.call("POST", "api/profile_view_history/add", """{"uid":$me}""", StandIn.user(it)) }
        app.sendBroadcast(Intent("com.drasaren.tomodoko.action.ACTION_DAILY_PROFILE_ALARM").setPackage(app.packageName))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(TestApp.idleUntil { shown.allNotifications.any { it.channelId == "other_channel_01" && "2" in it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString() } })
    }
}
