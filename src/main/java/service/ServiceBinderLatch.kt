/*
 * Lets a caller block on latch until binding finishes; binder stays null if the service returned
 * no binder.
 */
package service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import java.util.concurrent.CountDownLatch

class ServiceBinderLatch : ServiceConnection {
    val latch = CountDownLatch(1)
    var binder: IBinder? = null

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        // Set before counting down, so a thread released by await sees the binder.
        this.binder = serviceBinder
        latch.countDown()
    }

    override fun onNullBinding(name: ComponentName) {
        latch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }
}
