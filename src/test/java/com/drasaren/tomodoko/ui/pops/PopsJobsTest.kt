package com.drasaren.tomodoko.ui.pops

import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.utility.popup
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.synelix.mbid.loginsdk.util.AccessTokenManager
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

    /** The app started and signed in as [email]: its BFF token. */
    private fun signIn(activity: MainActivity, email: String): String = runBlocking {
        val mbid = MBIDManager.getInstance(activity).apply { onCreate(ProcessLifecycleOwner.get()) }
        mbid.requestEmailVerification(email)
        mbid.verifyEmail(StandIn.server.lastCode(email))
        val login = DataSource.getInstance(activity).loginV2(accessToken = AccessTokenManager.currentAccessToken).body()!!
        mbid.setBFFToken(login.bff_token!!)
        mbid.injectTokenData(login)
        UserRepository.getInstance(activity).startV2()
        login.bff_token!!
    }

    @Test
    fun `J44 the pops score comes from the server`() {
        val activity = TestApp.start()
        val handle = call("PUT", "api/user/update", "{}", signIn(activity, "popular@example.com"))["handle"].asString
        call("POST", "api/user_relations/refer/propose", """{"referrer_handle":"$handle"}""", otherUser("invitee@example.com"))
        val pops = PopsFragment().also { it.popup(activity.supportFragmentManager) }
        assertTrue(TestApp.idleUntil { pops.view?.findViewById<TextView>(R.id.titleTextView)?.text?.startsWith("1 ") == true })
    }
}
