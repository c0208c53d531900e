package com.drasaren.tomodoko.utility

import android.content.Intent
import com.drasaren.tomodoko.PushNotificationService
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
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
        TestApp.signedIn("debug60@example.com")
        assertTrue(TestApp.idleUntil(20_000) { logs("bff/android_rts_diagnosis").any { it["rtsHost"].asString == StandIn.server.loginUrl() && it["isSuccessful"].asBoolean } })
        assertTrue(TestApp.idleUntil { logs("slack").any { it["text"].asString == "RTS diagnosis uploaded!" } })
        val service = Robolectric.setupService(PushNotificationService::class.java)
        listOf("bea60", "cid60").forEachIndexed { i, friend -> // the first push uploads the logs recorded until then, the second within 3 hours nothing more
            StandIn.call("POST", "api/user_relations/invite", """{"addressee_email":"debug60@example.com"}""", StandIn.user("$friend@example.com"))
            StandIn.server.takePushes("debug60@example.com").forEach { push ->
                service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").apply { push.forEach { (k, v) -> putExtra(k, v) } })
            }
            if (i == 0) assertTrue(TestApp.idleUntil { logs("slack").any { it["text"].asString == "Logs uploaded successfully." } }) else TestApp.idle(5000)
        }
        val detailed = logs("bff/android_detailed_log")
        assertTrue("$detailed", detailed.any { it["logs"].toString().contains("ON_NOTIFICATION_RECEIVED: { new_friend_request }") })
        assertEquals(1, detailed.size)
        assertEquals(1, logs("slack").count { it["text"].asString == "Logs uploaded successfully." })
    }
}
