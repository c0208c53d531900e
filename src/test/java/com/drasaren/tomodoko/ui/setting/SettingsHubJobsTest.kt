package com.drasaren.tomodoko.ui.setting

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.ui.setting.aboutus.SettingAboutUsPageFragment
import com.drasaren.tomodoko.ui.setting.account.SettingAccountPageFragment
import com.drasaren.tomodoko.ui.setting.advanced.SettingAdvancedPageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SettingsHubJobsTest {
    private val activity = TestApp.signedIn("hub@example.com")

    @After
    fun end() = activity.shutDown()

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** The page of type [T] that the app shows, once it is there. */
    private inline fun <reified T : Fragment> shown(): T {
        check(TestApp.idleUntil { activity.supportFragmentManager.all().any { it is T && it.isResumed } }) { "no " + T::class.simpleName + " in " + activity.supportFragmentManager.all() }
        return activity.supportFragmentManager.all().filterIsInstance<T>().last()
    }

    private fun View.texts(): List<TextView> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull(this as? TextView)

    /** Taps the row of a page's list that shows [title] (its text where that takes taps), scrolling the list to it. */
    private fun Fragment.tap(title: Int) {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        check(TestApp.idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> r.texts().any { it.text.toString() == getString(title) } } }
        for (i in 0 until list.adapter!!.itemCount) if (row() == null) { list.scrollToPosition(i); TestApp.idle(100) }
        val text = checkNotNull(row()) { "no row " + getString(title) }.texts().first { it.text.toString() == getString(title) }
        if (text.hasOnClickListeners()) text.performClick() else row()!!.performClick()
        TestApp.idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `J33 the settings sheet opens its account, advanced and about-us pages`() {
        val nav = TestApp.nav(activity)
        check(TestApp.idleUntil { nav.currentDestination?.id == R.id.homeFragment })
        TestApp.idle() // the click debounce
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        home.requireView().findViewById<View>(R.id.btn_setting).performClick()
        val hub = shown<SettingBottomSheet>()
        hub.tap(R.string.adapter_item_setting_option_title_account)
        val account = shown<SettingAccountPageFragment>()
        assertEquals(PixelFormat.OPAQUE, account.requireView().background?.opacity) // the page hides the hub's rows beneath it
        // The hub beneath the page stays readable under its dim: its drag bar shows through.
        val bar = hub.requireView().findViewById<View>(R.id.drag_bar)
        val beneath = Bitmap.createBitmap(hub.requireView().width, hub.requireView().height, Bitmap.Config.ARGB_8888).also { hub.requireView().draw(Canvas(it)) }
        assertNotEquals(beneath.getPixel(bar.left + 3, bar.top + 3), beneath.getPixel(bar.left + bar.width / 2, bar.top + bar.height / 2))
        account.tap(R.string.settings_label_advanced_setting)
        shown<SettingAdvancedPageFragment>()
        hub.tap(R.string.adapter_item_setting_option_title_about_us)
        shown<SettingAboutUsPageFragment>()
    }
}
