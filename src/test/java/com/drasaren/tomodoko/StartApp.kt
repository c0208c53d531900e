package com.drasaren.tomodoko

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command: Android's start under Robolectric (the Application from the manifest, then the launcher
 * activity), then a screenshot of what it shows, saved as app/target/screenshots/start.png.
 * Not part of the test run (its name matches no test pattern): `mvn -pl app verify -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        StandIn.server
        val app = ApplicationProvider.getApplicationContext<ToMoApplication>()
        Device.prepare(app)
        println("started ${app.javaClass.name}")
        val main = runCatching { Class.forName("com.drasaren.tomodoko.MainActivity") }.getOrNull()
        if (main == null) {
            println("MainActivity is not built yet: the start ends at the Application")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(main as Class<Activity>).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val root = activity.window.decorView
        val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        shot.eraseColor(Color.WHITE)
        root.draw(Canvas(shot))
        val file = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
