package com.drasaren.tomodoko.ui.home

import android.Manifest
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.auth.MAIN_SHARED_PREF_ToMoBackend
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.agentstatus.SearchFriendBottomSheet
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.synelix.mbid.loginsdk.MBIDAutoInitializer
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    private fun call(method: String, path: String, body: String, bearer: String? = null): JsonObject {
        val request = Request.Builder().url(StandIn.server.baseUrl() + path).method(method, body.toRequestBody("application/json".toMediaType()))
        bearer?.let { request.header("Authorization", "Bearer $it") }
        return OkHttpClient().newCall(request.build()).execute().use { Gson().fromJson(it.body!!.string().ifEmpty { "{}" }, JsonObject::class.java) }
    }

    /** A user signed in on another device straight against the server: its BFF token. */
    private fun user(email: String, name: String): String {
        val token = call("POST", "api/request_email_verify", """{"email":"$email"}""")["verifyToken"].asString
        val access = call("PUT", "api/verify_email", """{"code":"${StandIn.server.lastCode(email)}","verifyToken":"$token"}""")["accessToken"].asString
        val bff = call("POST", "api/user/mb_id_login_v2", """{"mb_id_access_token":"$access","device_id":"other"}""")["bff_token"].asString
        call("PUT", "api/user/update", """{"name":"$name"}""", bff)
        return bff
    }

    /** Signs this device in as the app does (email code, BFF login) and befriends each of [friends] (email to name), who share positions. */
    private fun signedInWithFriends(email: String, vararg friends: Pair<String, String>) {
        Shadows.shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build()) // androidx.startup's job on a device
        app.getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE).edit()
            .putString(MAIN_SHARED_PREF_ToMoBackend, StandIn.server.baseUrl()).commit()
        Robolectric.setupContentProvider(MBIDAutoInitializer::class.java)
        val mbid = MBIDManager.getInstance(app).also { it.onCreate(ProcessLifecycleOwner.get()) }
        val others = friends.map { (mail, name) -> mail to user(mail, name) }
        val me = runBlocking {
            mbid.requestEmailVerification(email)
            mbid.verifyEmail(StandIn.server.lastCode(email))
            val login = DataSource.getInstance(app).loginV2(accessToken = AccessTokenManager.currentAccessToken).body()!!
            mbid.setBFFToken(login.bff_token!!)
            mbid.injectTokenData(login)
            login.bff_token!!
        }
        call("PUT", "api/user/update", """{"name":"Me"}""", me)
        others.forEachIndexed { i, (mail, token) ->
            call("POST", "api/user_relations/invite", """{"addressee_email":"$email"}""", token)
            call("POST", "api/user_relations/invite", """{"addressee_email":"$mail"}""", me)
            call("POST", "api/user_status/update", """{"latitude":${35.6586 + i},"longitude":139.7454,"battery_percentage":${77 + i},"is_charging":false,"speed":1.2,"bearing":90,"motion":"walking"}""", token)
        }
    }

    /** The app started signed in: the home map, with its binding. */
    private fun home(): Pair<HomeFragment, FragmentHomeBinding> {
        val activity = TestApp.start()
        TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.homeFragment }
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.fragments.first() as HomeFragment
        TestApp.idleUntil { home.viewModel.agentReferList.value?.isNotEmpty() == true }
        TestApp.idle(1000) // the buttons take a tap a second after the last one
        return home to home.mbinding as FragmentHomeBinding
    }

    @Test
    fun `J9 friend status list finds a friend by name and nothing for an unknown name`() {
        signedInWithFriends("sue@example.com", "amy9@example.com" to "Amy", "ben9@example.com" to "Ben")
        val (home, binding) = home()
        binding.btnFriendStatus.performClick()
        TestApp.idle(1500)
        val sheet = home.childFragmentManager.fragments.filterIsInstance<SearchFriendBottomSheet>().single().requireView()
        val names = { sheet.findViewById<RecyclerView>(R.id.mainRecyclerView).children.mapNotNull { it.findViewById<TextView>(R.id.name_text_view)?.text?.toString() }.toList() }
        assertEquals(listOf("Amy", "Ben"), names().sorted())
        val query = sheet.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        query.setText("Amy")
        TestApp.idle(1000)
        assertEquals(listOf("Amy"), names())
        query.setText("Zed")
        TestApp.idle(1000)
        assertEquals(emptyList<String>(), names())
    }

    /** The friend status list as the user opens it from the map: its rows' names, each row's view. */
    private fun friendList(home: HomeFragment, binding: FragmentHomeBinding): View {
        binding.btnFriendStatus.performClick()
        TestApp.idle(1500)
        return home.childFragmentManager.fragments.filterIsInstance<SearchFriendBottomSheet>().single().requireView()
    }

    private fun rows(sheet: View) = sheet.findViewById<RecyclerView>(R.id.mainRecyclerView).children
        .filter { it.findViewById<TextView>(R.id.name_text_view) != null }
        .associateBy { it.findViewById<TextView>(R.id.name_text_view).text.toString() }

    @Test
    fun `J8 friends show on the map with battery and motion, focus and next-previous step through them`() {
        signedInWithFriends("tom@example.com", "amy8@example.com" to "Amy", "ben8@example.com" to "Ben")
        val (home, binding) = home()
        rows(friendList(home, binding)).getValue("Amy").performClick()
        TestApp.idleUntil { home.viewModel.focusedAgent.value?.let { binding.mapOverlayView.getAgentMarker(it.uid) } != null }
        val amy = home.viewModel.focusedAgent.value!!
        assertEquals("Amy", amy.name)
        assertTrue(binding.bottomSheetChat.isShowing() && "Amy" in binding.bottomSheetChat.binding.sendMessageTextView.text)
        assertEquals(LatLng(35.6586, 139.7454), home.mGoogleMap!!.cameraPosition.target)
        val marker = binding.mapOverlayView.getAgentMarker(amy.uid)!!
        assertEquals("77%", marker.findViewById<TextView>(R.id.batteryPctTextView).text.toString())
        assertEquals("walking", marker.agent.physicalActivity)
        binding.btnNextAgent.performClick()
        TestApp.idleUntil { home.viewModel.focusedAgent.value?.name == "Ben" }
        assertEquals(View.VISIBLE, binding.btnPreviousAgent.visibility)
        binding.btnPreviousAgent.performClick()
        assertTrue(TestApp.idleUntil { home.viewModel.focusedAgent.value?.name == "Amy" })
    }
}
