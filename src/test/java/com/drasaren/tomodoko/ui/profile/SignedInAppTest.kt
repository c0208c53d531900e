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
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The app started and signed in on this device, other users straight against the stand-in server: for the profile and invitation job tests. */
abstract class SignedInAppTest {
    protected lateinit var app: ActivityController<MainActivity>
    protected val activity get() = app.get()

    /** The activity ends with the test, so that its observers of the app's singletons do not outlive it. */
    @After
    fun end() {
        app.pause().stop().destroy()
    }
    protected val repo get() = UserRepository.getInstance(activity)

    protected operator fun JsonElement.get(key: String): JsonElement = asJsonObject[key]

    protected fun call(method: String, path: String, body: String?, bearer: String? = null): JsonElement {
        val request = Request.Builder().url(StandIn.server.baseUrl() + path).method(method, body?.toRequestBody("application/json".toMediaType()))
        bearer?.let { request.header("Authorization", "Bearer $it") }
        return OkHttpClient().newCall(request.build()).execute().use { Gson().fromJson(it.body!!.string().ifEmpty { "{}" }, JsonElement::class.java) }
    }

    /** The app started and signed in as [email], as the login screen does it. */
    protected fun signIn(email: String) {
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

    /** Another user, signed in on another device straight against the server: BFF token and profile. */
    protected fun user(email: String, name: String): Pair<String, JsonElement> {
        val verify = call("POST", "api/request_email_verify", """{"email":"$email"}""")["verifyToken"].asString
        val access = call("PUT", "api/verify_email", """{"code":"${StandIn.server.lastCode(email)}","verifyToken":"$verify"}""")["accessToken"].asString
        val bff = call("POST", "api/user/mb_id_login_v2", """{"mb_id_access_token":"$access","device_id":"other"}""")["bff_token"].asString
        call("PUT", "api/user/update", """{"name":"$name"}""", bff)
        return bff to call("POST", "api/start", "{}", bff)["profile"]
    }

    protected fun token() = runBlocking { MBIDManager.getInstance(activity).getBFFToken() }

    protected val screen: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    protected fun texts(root: View): List<TextView> = if (root is TextView) listOf(root)
        else if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()

    /** The sheet's own view of [id], not one of its list's rows. */
    protected fun <T : View> View.top(id: Int): T = (this as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) }.first { it.id == id } } as T

    /** Taps the row or button that shows [text], as the user does. */
    protected fun View.tap(text: String) {
        var v: View = texts(this).first { it.text.toString() == text }
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        TestApp.idle()
    }

    protected fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    protected inline fun <reified T : Fragment> shown(): T? = all(activity.supportFragmentManager).filterIsInstance<T>().lastOrNull()

    protected fun selfSheet(): ProfileBottomSheet {
        screen.showProfileBottomSheet(screen.childFragmentManager, repo.userProperty.value!!.toShortProfile())
        TestApp.idle()
        return shown()!!
    }
}
