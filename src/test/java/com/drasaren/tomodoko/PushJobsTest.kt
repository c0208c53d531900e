package com.drasaren.tomodoko

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import io.socket.client.IO
import java.net.URI
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pushes that the server sends to this device's user, delivered as FCM delivers them: an intent to the messaging service. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** A user signed in on their own device: (BFF token, id). */
    private fun user(email: String, name: String): Pair<String, Int> = StandIn.user(email, name).let { it to StandIn.profile(it)["id"].asInt }

    /** Ann (this device's user) and her friend Bea. */
    private fun friends(ann: String, bea: String): Pair<Pair<String, Int>, Pair<String, Int>> {
        val a = user(ann, "Ann")
        val b = user(bea, "Bea")
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_email":"$ann"}""", b.first)
        StandIn.call("POST", "api/user_relations/accept", """{"addressee_uid":${b.second}}""", a.first)
        return a to b
    }

    /** FCM's delivery of the pushes the server recorded for [email] to the app's messaging service. */
    private fun deliverPushes(email: String): PushNotificationService {
        StandIn.server
        val service = Robolectric.setupService(PushNotificationService::class.java)
        TestApp.idleUntil { StandIn.server.takePushes(email).onEach { push ->
            service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").apply { push.forEach { (k, v) -> putExtra(k, v) } })
        }.isNotEmpty() }
        return service
    }

    @Test
    fun `J56 a chat message push shows a notification on the message channel`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED // the app is in the background
        val (ann, bea) = friends("ann56@example.com", "bea56@example.com")
        StandIn.server.takePushes("ann56@example.com") // the friend request's, not this job's: the chat push comes alone
        val roomId = StandIn.call("POST", "api/rooms", """{"ids":[${ann.second}],"type":"pm"}""", bea.first)["roomId"].asString
        val socket = IO.socket(URI(StandIn.server.loginUrl()), IO.Options.builder().setAuth(mapOf("jwt" to bea.first)).setTransports(arrayOf("websocket")).build())
        socket.on("login") { socket.emit("message", JSONObject(mapOf("to" to roomId, "contents" to mapOf("type" to "plain_text", "text" to "hi Ann")))) }
        socket.connect()
        deliverPushes("ann56@example.com")
        socket.disconnect()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(TestApp.idleUntil { shown.allNotifications.any { it.channelId == "new_message_channel_01" && it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE) == "Bea" } })
    }

    @Test
    fun `J52 a friend's status-update request push starts the location update service`() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val (ann, bea) = friends("ann52@example.com", "bea52@example.com")
        StandIn.call("POST", "api/user_status/start_requesting_update", """{"uids":[${ann.second}],"timespan":60}""", bea.first)
        deliverPushes("ann52@example.com")
        val started = shadowOf(app).nextStartedService
        assertEquals(ForegroundLocationUpdateService::class.java.name, started.component?.className)
        assertEquals(bea.second, started.getIntExtra("requester", 0))
    }
}
