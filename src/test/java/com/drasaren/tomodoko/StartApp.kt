package com.drasaren.tomodoko

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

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
        val activity = TestApp.start()
        TestApp.idle(3000)
        val root = activity.window.decorView
        val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        shot.eraseColor(Color.WHITE)
        root.draw(Canvas(shot))
        val file = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
