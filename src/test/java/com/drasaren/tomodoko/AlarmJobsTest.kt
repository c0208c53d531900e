package com.drasaren.tomodoko

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.setting.shutDown
import com.drasaren.tomodoko.ui.setting.token
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices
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

    /** The geofence that the geofencing stand-in keeps under [id], or null. */
    private fun geofence(id: String): Geofence? =
        GeofencingClient::class.java.getDeclaredMethod("find", String::class.java).apply { isAccessible = true }.invoke(null, id) as Geofence?

    /** Whether movement detection is registered: a run's transition reaches the app. */
    private fun detecting() = ActivityRecognitionClient.fireTransition(app, DetectedActivity.STILL, ActivityTransition.ACTIVITY_TRANSITION_EXIT) > 0

    @Test
    fun `J57 a reboot re-arms what the app armed, the daily worker, movement detection and the places' geofences`() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val activity = TestApp.signedIn("reboot57@example.com")
        val place = StandIn.call("POST", "api/places/named_places", """{"name":"School","icon":"SCHOOL","latitude":35.0,"longitude":139.0}""", activity.token)["place_id"].asString
        val work = { WorkManager.getInstance(app).getWorkInfosByTag("tagDailyProfileViews").get().filter { it.state == WorkInfo.State.ENQUEUED }.map { it.id } }
        assertTrue(TestApp.idleUntil { work().isNotEmpty() && detecting() }) // the home map armed them
        val workBefore = work()
        activity.shutDown()
        val alarmManager = app.getSystemService(AlarmManager::class.java)
        val armed = shadowOf(alarmManager).scheduledAlarms.map { it.operation }
        // The device restarts: its alarms and Play services' registrations are gone
        armed.forEach { alarmManager.cancel(it) }
        ActivityRecognition.getClient(app).removeActivityTransitionUpdates(PendingIntentHelper.getActivityTransitionPendingIntent(app))
        LocationServices.getGeofencingClient(app).removeGeofences(listOf(place))
        check(!detecting() && geofence(place) == null)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        assertTrue(TestApp.idleUntil(20_000) { geofence(place) != null && detecting() && work().let { it.isNotEmpty() && it != workBefore } })
        assertEquals(armed.toSet(), shadowOf(alarmManager).scheduledAlarms.map { it.operation }.toSet())
    }

    @Test
    fun `J58 the daily worker posts the profile views reminder when two people viewed the profile`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = TestApp.signedIn("viewed@example.com")
        val me = StandIn.call("PUT", "api/user/update", "{}", runBlocking { MBIDManager.getInstance(activity).getBFFToken() })["id"].asInt
        listOf("viewer1@example.com", "viewer2@example.com").forEach { StandIn.call("POST", "api/profile_view_history/add", """{"uid":$me}""", StandIn.user(it)) }
        // The home map scheduled the daily worker; the system's job scheduler starts it once its delay is over
        lateinit var work: WorkInfo
        assertTrue(TestApp.idleUntil { WorkManager.getInstance(app).getWorkInfosByTag("tagDailyProfileViews").get().lastOrNull { it.state == WorkInfo.State.ENQUEUED }?.also { work = it } != null })
        WorkManagerImpl.getInstance(app).run { workTaskExecutor.executeOnTaskThread { processor.startWork(StartStopToken(WorkGenerationalId(work.id.toString(), work.generation))) } }
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(TestApp.idleUntil { shown.allNotifications.any { it.channelId == "other_channel_01" && "2" in it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString() } })
    }
}
