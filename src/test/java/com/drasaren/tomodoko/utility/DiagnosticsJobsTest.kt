package com.drasaren.tomodoko.utility

import android.content.Intent
import com.drasaren.tomodoko.PushNotificationService
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.mbid.MBIDManager
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiagnosticsJobsTest {
    /** What the app posted to the log servers (settings tomodoko.logUrl and tomodoko.slackUrl) under [path]. */
    private fun logs(path: String): List<JsonElement> = StandIn.server.logs(path).map(JsonParser::parseString)

    @Test
    fun `J60 a debug user's app sends its realtime diagnosis, and after a push its detailed logs, to the log servers`() {
        StandIn.server.setDebugUser("debug60@example.com")
        val activity = TestApp.signedIn("debug60@example.com")
        val uid = StandIn.profile(runBlocking { MBIDManager.getInstance(activity).getBFFToken()!! })["id"].asInt
        assertTrue(TestApp.idleUntil(20_000) { logs("bff/android_rts_diagnosis").any { it["rtsHost"].asString == StandIn.server.loginUrl() && it["isSuccessful"].asBoolean } })
        assertTrue(TestApp.idleUntil { logs("slack").any { it["text"].asString == "RTS diagnosis uploaded!" } })
        val bea = StandIn.user("bea60@example.com", "Bea")
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_email":"debug60@example.com"}""", bea)
        val service = Robolectric.setupService(PushNotificationService::class.java)
        StandIn.server.takePushes("debug60@example.com").forEach { push ->
            service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").apply { push.forEach { (k, v) -> putExtra(k, v) } })
        }
        assertTrue(TestApp.idleUntil { logs("bff/android_detailed_log").any { it["uid"].asInt == uid && it["logs"].toString().contains("ON_NOTIFICATION_RECEIVED: { new_friend_request }") } })
        assertTrue(TestApp.idleUntil { logs("slack").any { it["text"].asString == "Logs uploaded successfully." } })
    }
}
