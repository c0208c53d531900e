/*
 * Packs a selector and three untyped arguments into one Runnable, so a single class can serve as
 * several different deferred callbacks. run() casts d and f to whatever types the chosen branch
 * expects. If a caller pairs a selector with the wrong arguments, the error only shows up as a
 * ClassCastException when the task runs.
 */
package androidx.profileinstaller

import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.W_2
import com.inmobi.media.p1_2
import com.inmobi.media.ub
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutionException

// Runs one of several deferred tasks; b selects which one, d, c and f are its arguments
class a_2 : Runnable {
    @JvmField
    val b: Int

    @JvmField
    val d: Any?

    @JvmField
    val c: Int

    @JvmField
    val f: Any?

    constructor(d: Any?, c: Int, f: Any?, b: Int) {
        this.b = b
        this.d = d
        this.c = c
        this.f = f
    }

    constructor(d: Any?, f: Any?, c: Int, b: Int) {
        this.b = b
        this.d = d
        this.f = f
        this.c = c
    }

    override fun run() {
        // Values 0 through 5 each forward to one fixed call. Every other value falls through to
        // the layout branch, so no selector is ever rejected.
        when (b) {
            0 -> {
                DeviceProfileWriter.a(d as DeviceProfileWriter, c, f)
            }
            1 -> {
                MaxAdPlacer.b(d as MaxAdPlacer, c, f as Collection<*>)
            }
            2 -> {
                DrmSessionEventListener.EventDispatcher.d(
                    d as DrmSessionEventListener.EventDispatcher,
                    f as DrmSessionEventListener,
                    c
                )
            }
            3 -> {
                ListenerSet.a(d as CopyOnWriteArraySet<*>, c, f as ListenerSet.Event<*>)
            }
            4 -> {
                val collector = d as W_2
                val listenableFuture = f as ListenableFuture<Any?>
                try {
                    // Cancellation is checked first because Futures.getDone on a cancelled future
                    // throws instead of returning a value.
                    if (listenableFuture.isCancelled) {
                        collector.g = null
                        collector.cancel(false)
                    } else {
                        try {
                            collector.b(c, Futures.getDone(listenableFuture))
                        } catch (e: ExecutionException) {
                            // A failed future passes its underlying cause to e, not the
                            // ExecutionException that wraps it.
                            collector.e(e.cause)
                        } catch (e: Throwable) {
                            // Any other Throwable thrown by getDone or by b goes to e unchanged.
                            collector.e(e)
                        }
                    }
                } finally {
                    // Runs on every path, including cancellation and either error branch.
                    collector.c(null)
                }
            }
            5 -> {
                p1_2.a(d as p1_2, f as ub, c)
            }
            else -> {
                val view = d as ConstraintLayout
                val binding = f as FragmentHomeBinding
                val measuredHeight = view.measuredHeight
                // Example: with measuredHeight 120 and c 40, the sheet peeks at 160, its bottom
                // padding is 120, and the panel's bottom margin becomes 160.
                val peekHeight = c + measuredHeight
                with(binding.bottomSheetSocialFeed) {
                    setPeekHeight(peekHeight)
                    setBottomPadding(measuredHeight)
                }
                with(binding.botPanel.layoutParams as ConstraintLayout.LayoutParams) {
                    bottomMargin = peekHeight
                    // The params are assigned back to the view rather than only mutated, so the
                    // view picks up the new margin.
                    binding.botPanel.layoutParams = this
                }
            }
        }
    }
}
