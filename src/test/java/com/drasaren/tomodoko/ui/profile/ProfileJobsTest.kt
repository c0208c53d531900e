package com.drasaren.tomodoko.ui.profile

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.auth.MAIN_SHARED_PREF_ToMoBackend
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.profile.edit.EditNameFragment
import com.drasaren.tomodoko.ui.profile.status.NewStatusFragment
import com.drasaren.tomodoko.ui.profile.status.StatusDurationFragment
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.ui.setting.account.SettingAccountPageFragment
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Profile jobs J25-J30: the signed-in user on the app, other users straight against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    private lateinit var app: ActivityController<MainActivity>
    private val activity get() = app.get()

    /** The activity ends with the test, so that its observers of the app's singletons do not outlive it. */
    @After
    fun end() {
        app.pause().stop().destroy()
    }
    private val repo get() = UserRepository.getInstance(activity)

    private fun call(method: String, path: String, body: String?, bearer: String? = null): JsonObject {
        val request = Request.Builder().url(StandIn.server.baseUrl() + path).method(method, body?.toRequestBody("application/json".toMediaType()))
        bearer?.let { request.header("Authorization", "Bearer $it") }
        return OkHttpClient().newCall(request.build()).execute().use { Gson().fromJson(it.body!!.string().ifEmpty { "{}" }, JsonObject::class.java) }
    }

    /** The app started and signed in as [email], as the login screen does it. */
    private fun signIn(email: String) {
        StandIn.server
        Device.prepare(ApplicationProvider.getApplicationContext())
        app = Robolectric.buildActivity(MainActivity::class.java).setup().also { TestApp.idle() } // TestApp.start, keeping the controller
        activity.getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE).edit().putString(MAIN_SHARED_PREF_ToMoBackend, StandIn.server.baseUrl()).commit()
        val mbid = MBIDManager.getInstance(activity).apply { onCreate(ProcessLifecycleOwner.get()) }
        runBlocking {
            mbid.requestEmailVerification(email)
            mbid.verifyEmail(StandIn.server.lastCode(email))
            val login = DataSource.getInstance(activity).loginV2(accessToken = AccessTokenManager.currentAccessToken).body()!!
            mbid.setBFFToken(login.bff_token!!)
            mbid.injectTokenData(login)
            repo.startV2()
        }
        TestApp.idle()
    }

    private fun token() = runBlocking { MBIDManager.getInstance(activity).getBFFToken() }

    private val screen: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun texts(root: View): List<TextView> = if (root is TextView) listOf(root)
        else if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()

    /** The sheet's own view of [id], not one of its list's rows. */
    private fun <T : View> View.top(id: Int): T = (this as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) }.first { it.id == id } } as T

    /** Taps the row or button that shows [text], as the user does. */
    private fun View.tap(text: String) {
        var v: View = texts(this).first { it.text.toString() == text }
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        TestApp.idle()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    private inline fun <reified T : Fragment> shown(): T? = all(activity.supportFragmentManager).filterIsInstance<T>().lastOrNull()

    private fun selfSheet(): ProfileBottomSheet {
        screen.showProfileBottomSheet(screen.childFragmentManager, repo.userProperty.value!!.toShortProfile())
        TestApp.idle()
        return shown()!!
    }

    @Test
    fun `J25 edits the name from the own profile`() {
        signIn("ann@example.com")
        val sheet = selfSheet()
        sheet.requireView().top<TextView>(R.id.titleTextView).performClick()
        TestApp.idle()
        shown<SettingAccountPageFragment>()!!.requireView().tap(activity.getString(R.string.label_name))
        val edit = shown<EditNameFragment>()!!
        edit.binding.nameEditText.setText("Annie")
        edit.binding.btnConfirm.performClick()
        assertTrue(TestApp.idleUntil { sheet.requireView().top<TextView>(R.id.titleTextView).text == "Annie" })
        assertEquals("Annie", call("POST", "api/start", "{}", token())["profile"].asJsonObject["name"].asString)
    }

    @Test
    fun `J26 sets a status for a time`() {
        signIn("cat@example.com")
        val sheet = selfSheet()
        sheet.requireView().top<View>(R.id.statusLayout).performClick()
        TestApp.idle()
        val pick = shown<NewStatusFragment>()!!.requireView()
        pick.findViewById<RecyclerView>(R.id.statusRecyclerview).getChildAt(0).performClick()
        TestApp.idle()
        pick.findViewById<View>(R.id.btnNext).performClick()
        TestApp.idle()
        val duration = shown<StatusDurationFragment>()!!.requireView()
        duration.findViewById<RecyclerView>(R.id.status_time_recyclerview).getChildAt(0).performClick()
        TestApp.idle()
        duration.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(TestApp.idleUntil { sheet.requireView().top<TextView>(R.id.statusTextView).text == activity.getString(R.string.status_home) })
        val icon = call("POST", "api/start", "{}", token())["status_icon"].asJsonObject["current_status_icon"].asJsonObject
        assertEquals("HOME", icon["type"].asString)
        assertTrue(icon["until"].asLong > System.currentTimeMillis() / 1000 + 3600) // the first duration: 2 hours
    }
}
