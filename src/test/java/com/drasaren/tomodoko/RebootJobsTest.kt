package com.drasaren.tomodoko

import alarm.AlarmScheduler
import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RebootJobsTest {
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
}
