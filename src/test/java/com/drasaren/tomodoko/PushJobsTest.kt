package com.drasaren.tomodoko

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.location.LocationManager
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore
import com.drasaren.tomodoko.ui.pops.prompt.PopsReceivedBottomSheet
import com.drasaren.tomodoko.ui.setting.shutDown
import com.drasaren.tomodoko.ui.setting.token
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import io.socket.client.IO
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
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
    private var activity: MainActivity? = null

    /** The signed-in app's screens and socket end with the test. */
    @After
    fun end() {
        activity?.let { if (!it.isDestroyed) it.shutDown(); RealtimeServer.getInstance(app).signOut() }
    }

    /** Ann (this device's user) and her friend Bea. */
    private fun friends(ann: String, bea: String): Pair<Pair<String, Int>, Pair<String, Int>> {
        val a = StandIn.userWithId(ann, "Ann")
        val b = StandIn.userWithId(bea, "Bea")
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_email":"$ann"}""", b.first)
        StandIn.call("POST", "api/user_relations/accept", """{"addressee_uid":${b.second}}""", a.first)
        return a to b
    }

    /** FCM's delivery of one data message to the app's messaging [service]. */
    private fun deliver(service: PushNotificationService, data: Map<String, String>) =
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").apply { data.forEach { (k, v) -> putExtra(k, v) } })

    /** FCM's delivery of the pushes the server recorded for [email] to the app's messaging service. */
    private fun deliverPushes(email: String): PushNotificationService {
        StandIn.server
        val service = Robolectric.setupService(PushNotificationService::class.java)
        TestApp.idleUntil { StandIn.server.takePushes(email).onEach { deliver(service, it) }.isNotEmpty() }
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
    fun `J56 each kind of push the app handles posts its notification on its channel, and an unknown kind none`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED // the app is in the background
        val bea = """{"id":7,"name":"Bea"}"""
        val room = """{"id":"r1","num_members":2,"members":[],"types":["pm"]"""
        val family = mapOf("family" to """{"id":3,"admin":{"id":7,"name":"Bea"}}""", "popup" to """{"id":11}""")
        val friendNews = mapOf("requester" to bea, "place" to "HOME", "event" to "arrive", "days" to "3", "country_code" to "JP")
        val kinds = listOf(
            "new_message_channel_01" to mapOf(
                "new_message_normal" to mapOf("requester" to bea, "room" to "$room}", "contents" to """{"type":"plain_text","text":"hi"}""", "message_id" to "m1"),
                "new_message_sticker2" to mapOf("requester" to bea, "room" to """$room,"props":{"chat_room":{"roomId":"r0"}}}""", "contents" to """{"type":"sticker","text":"wave"}""", "message_id" to "m2")),
            "friend_request_channel_01" to mapOf("new_friend_request" to mapOf("requester" to bea), "became_friends" to mapOf("requester" to """{"id":5,"name":"Ann"}""", "addressee" to bea)),
            "new_pops_channel_01" to mapOf("receiving_pops" to mapOf("requester" to bea)),
            "other_channel_01" to listOf("user_is_nearby", "user_checks_in", "user_is_offline", "user_back_online", "user_in_different_country", "user_on_long_trip",
                "user_on_long_stay", "user_low_battery_level", "user_starts_moving", "user_pre_arrives_at_own_places", "user_arrives_at_own_places",
                "user_leaves_own_places", "user_following_place").associateWith { friendNews } + mapOf(
                "user_moving_report" to mapOf("requester" to bea, "distance" to "1200", "start_timestamp" to "1000", "end_timestamp" to "1600"),
                "status_icon" to mapOf("icon_type" to "customize", "user_name" to "Bea", "content" to "on my way", "user_id" to "7"),
                "invite_return" to mapOf("requester_name" to "Bea"), "new_unknown_place" to emptyMap<String, String>(),
                "gift_received" to mapOf("push_id" to "g1"), "gift_accepted" to mapOf("receiver" to bea),
                "family_subscription_expired" to family, "removed_from_family" to family, "receive_family_invitation" to family,
                "new_family_member" to mapOf("family" to family.getValue("family"), "new_member" to """{"id":8,"name":"Cy"}"""),
                "feature_trial_begin" to mapOf("feature" to "Arrive/Leave Notifications"), "feature_trial_end" to mapOf("feature" to "Latest Update Notifications")),
            null to mapOf("no_such_kind" to friendNews),
        ).flatMap { (channel, pushes) -> pushes.map { (kind, data) -> Triple(kind, data, channel) } }
        val service = Robolectric.setupService(PushNotificationService::class.java)
        val manager = app.getSystemService(NotificationManager::class.java)
        val shown = shadowOf(manager)
        for ((kind, data, channel) in kinds) {
            manager.cancelAll()
            deliver(service, data + ("type" to kind))
            val posted = TestApp.idleUntil(if (channel == null) 1000 else 10_000) { shown.allNotifications.isNotEmpty() }
            assertEquals(kind, channel != null, posted)
            assertTrue(kind, shown.allNotifications.all { it.channelId == channel && manager.getNotificationChannel(channel) != null })
            TestApp.idle(300) // the group summary some kinds post after it
        }
        // With the app on screen, a pops push goes to the home map, which shows it, and posts no notification
        val home = TestApp.signedIn("cat56@example.com").also { activity = it }
        assertTrue(TestApp.idleUntil { TestApp.nav(home).currentDestination?.id == R.id.homeFragment })
        manager.cancelAll()
        deliver(Robolectric.setupService(PushNotificationService::class.java), mapOf("type" to "receiving_pops", "requester" to bea))
        val homeScreen = home.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        assertTrue(TestApp.idleUntil { homeScreen.childFragmentManager.fragments.any { it is PopsReceivedBottomSheet } })
        assertTrue(shown.allNotifications.none { it.channelId == "new_pops_channel_01" })
    }

    @Test
    fun `J56 a moving report without a top speed still posts its notification`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED // the app is in the background
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        deliver(Robolectric.setupService(PushNotificationService::class.java), mapOf("type" to "user_moving_report", "requester" to """{"id":7,"name":"Bea"}""",
            "distance" to "1200", "start_timestamp" to "1000", "end_timestamp" to "1600", "top_speed" to ""))
        assertTrue(TestApp.idleUntil(10_000) { shown.allNotifications.any { it.channelId == "other_channel_01" } })
    }

    @Test
    fun `J52 a friend's location request push starts the foreground location service, which uploads where the device is, even a spot on the ignore list`() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val ann = TestApp.signedIn("ann52@example.com").also { activity = it }
        val bea = StandIn.user("bea52@example.com", "Bea")
        StandIn.befriend(bea, "bea52@example.com", ann.token, "ann52@example.com")
        val me = StandIn.profile(ann.token)["id"].asInt
        ann.shutDown() // the app is in the background
        Device.at(app, 35.66, 139.73)
        val requested = {
            StandIn.call("POST", "api/user_status/start_requesting_update", """{"uids":[$me],"timespan":60}""", bea)
            deliverPushes("ann52@example.com")
            generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == ForegroundLocationUpdateService::class.java.name }
        }
        val uploaded = { runCatching { StandIn.call("GET", "api/user_status/$me", null, bea)["status"]["contents"]["data"]["latitude"].asDouble }.getOrNull() }
        val started = requested()
        assertEquals(StandIn.profile(bea)["id"].asInt, started.getIntExtra("requester", 0))
        val service = Robolectric.buildService(ForegroundLocationUpdateService::class.java, started).create().startCommand(0, 1)
        assertTrue(TestApp.idleUntil { uploaded() == 35.66 && UpdatedStatus.getLatestUpdatedStatus(app)?.latitude == 35.66 })
        // The ignore list holds a jump from here to 35.67, as the app's jump detector records one; Bea asks again and the device is there
        runBlocking(Dispatchers.IO) { StatusUpdateManagerV2.getInstance(app).addLocationIntoBlacklist(LocationToIgnore(latitude = 35.67, longitude = 139.73, lastLocationLatitude = 35.66, lastLocationLongitude = 139.73, timestamp = System.currentTimeMillis())) }
        service.withIntent(requested()).startCommand(0, 2)
        assertTrue(TestApp.idleUntil { Device.at(app, 35.67, 139.73); uploaded() == 35.67 })
    }
}
