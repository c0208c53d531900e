package com.drasaren.tomodoko.databinding

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.drasaren.tomodoko.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every view-binding class that the build compiles inflates its layout in the app's theme and finds its views. */
@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {
    @Test
    fun everyCompiledBindingInflates() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.ThemeCool)
        val inflater = activity.layoutInflater
        val bindings = javaClass.classLoader!!.getResources("com/drasaren/tomodoko/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }.distinct()
            // activity_main starts the app's navigation graph: every app start (TestApp) inflates it.
            .filter { it.endsWith("Binding.class") && '$' !in it && it != "ActivityMainBinding.class" }
        val failures = bindings.mapNotNull { name ->
            val type = Class.forName("com.drasaren.tomodoko.databinding." + name.removeSuffix(".class"))
            val inflate = type.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 3 }
                ?: return@mapNotNull null
            runCatching { inflate.invoke(null, inflater, FrameLayout(activity), false) }
                .exceptionOrNull()?.let { "$name: " + generateSequence(it) { e -> e.cause }.last().let { e -> e.toString() + e.stackTrace.take(8).joinToString(" < ") } }
        }
        assertTrue("${bindings.size} bindings, failing:\n" + failures.joinToString("\n"), bindings.isNotEmpty() && failures.isEmpty())
    }
}
