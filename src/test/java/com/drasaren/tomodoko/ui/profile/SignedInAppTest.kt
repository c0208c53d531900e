package com.drasaren.tomodoko.ui.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import com.google.gson.JsonElement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals

/** The app started and signed in on this device, other users straight against the stand-in server: for the profile and invitation job tests. */
abstract class SignedInAppTest {
    protected lateinit var activity: MainActivity
    protected val repo get() = UserRepository.getInstance(activity)

    /** The app started and signed in as [email], on the home map. */
    protected fun signIn(email: String) {
        activity = TestApp.signedIn(email)
    }

    /** Another user, signed in on another device straight against the server: BFF token and profile. */
    protected fun user(email: String, name: String): Pair<String, JsonElement> = StandIn.user(email, name).let { it to StandIn.profile(it) }

    protected fun token() = runBlocking { MBIDManager.getInstance(activity).getBFFToken() }

    protected val screen: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    protected fun texts(root: View): List<TextView> = if (root is TextView) listOf(root)
        else if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()

    /** The one word that the control [id] in [root] shows, [word], where a finger taps it. */
    protected fun word(root: View, id: Int, word: String) =
        texts(root.findViewById(id)).also { assertEquals(listOf(word), it.map { t -> t.text.toString() }) }.single()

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
    /** The fragment of type [T] that the app shows, once it is there (null if it does not come within 20 s). */
    protected inline fun <reified T : Fragment> shown(): T? =
        waitFor(T::class.java).let { all(activity.supportFragmentManager).filterIsInstance<T>().lastOrNull() }
    protected fun waitFor(type: Class<out Fragment>) = TestApp.idleUntil { all(activity.supportFragmentManager).any(type::isInstance) }

    protected fun selfSheet(): ProfileBottomSheet {
        screen.showProfileBottomSheet(screen.childFragmentManager, repo.userProperty.value!!.toShortProfile())
        TestApp.idle()
        return shown()!!
    }
}
