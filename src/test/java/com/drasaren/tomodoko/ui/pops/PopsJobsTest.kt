package com.drasaren.tomodoko.ui.pops

import android.widget.TextView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.utility.popup
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopsJobsTest {
    private fun call(method: String, path: String, body: String, bearer: String? = null): JsonObject {
        val request = Request.Builder().url(StandIn.server.baseUrl() + path).method(method, body.toRequestBody("application/json".toMediaType()))
        bearer?.let { request.header("Authorization", "Bearer $it") }
        return OkHttpClient().newCall(request.build()).execute().use { Gson().fromJson(it.body!!.string().ifEmpty { "{}" }, JsonObject::class.java) }
    }

    /** Another user, signed in on their own device: their BFF token. */
    private fun otherUser(email: String): String {
        val token = call("POST", "api/request_email_verify", """{"email":"$email"}""")["verifyToken"].asString
        val access = call("PUT", "api/verify_email", """{"code":"${StandIn.server.lastCode(email)}","verifyToken":"$token"}""")["accessToken"].asString
        return call("POST", "api/user/mb_id_login_v2", """{"mb_id_access_token":"$access","device_id":"$email"}""")["bff_token"].asString
    }

    @Test
    fun `J44 the pops score comes from the server`() {
        val activity = TestApp.signedIn("popular@example.com")
        val handle = call("PUT", "api/user/update", "{}", runBlocking { MBIDManager.getInstance(activity).getBFFToken() })["handle"].asString
        call("POST", "api/user_relations/refer/propose", """{"referrer_handle":"$handle"}""", otherUser("invitee@example.com"))
        val pops = PopsFragment().also { it.popup(activity.supportFragmentManager) }
        assertTrue(TestApp.idleUntil { pops.view?.findViewById<TextView>(R.id.title_text_view)?.text?.startsWith("1 ") == true })
    }
}
