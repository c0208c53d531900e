package com.drasaren.tomodoko

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    @Test
    fun theManifestsApplicationStarts() {
        val app = ApplicationProvider.getApplicationContext<ToMoApplication>()
        assertSame(app, ToMoApplication.INSTANCE)
    }
}
