/*
 * Shows a one-time timeline tutorial overlay once three readiness signals hold: map loaded,
 * timeline item view created and scroll finished. Each signal is kept in a StateFlow, and the
 * three flows are combined into one readiness flow. When all three are true, the show-tutorial
 * preference is cleared and onGetData is invoked. getTutorialData passes display data on to
 * onShow. showTimelineTutorial inflates the overlay, sets its images, starts a looping hand
 * animation and opens it as a popup that a tap dismisses.
 */
package com.drasaren.tomodoko.ui.profile.turtorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.Keep
import com.drasaren.tomodoko.databinding.TutorialTimlineBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.PopupDismissAction2
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.profile.timeline.notification.TimelineCallback
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.getNavigationBarHeight
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Constructing an instance starts the readiness collector at once. onGetData is read only when the
 * combined value turns true.
 */
class TimelineTutorial {

    /**
     * Nudges the hand down 10px over 350 ms, then hands off to a 700 ms loop between +20
     * and -20 where each end starts the other.
     */
    private fun startHandAnimation(imageView: ImageView) {
        imageView.apply {
            animate()
                .translationY(10f)
                .setDuration(350)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (imageView.isAttachedToWindow) toBottomAnimation(imageView)
                    }
                })
                .start()
        }
    }

    /**
     * Paired with toTopAnimation; each onAnimationEnd starts the opposite move, so the loop goes
     * on as long as the hand stays attached.
     */
    private fun toBottomAnimation(imageView: ImageView) {
        imageView.apply {
            animate()
                .translationY(20f)
                .setDuration(700)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (imageView.isAttachedToWindow) toTopAnimation(imageView)
                    }
                })
                .start()
        }
    }

    /**
     * Moves from +20 to -20, a 40px rise over 700 ms. After the first 10px nudge, every leg of the
     * loop covers these 40px.
     */
    private fun toTopAnimation(imageView: ImageView) {
        imageView.apply {
            animate()
                .translationY(-20f)
                .setDuration(700)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (imageView.isAttachedToWindow) toBottomAnimation(imageView)
                    }
                })
                .start()
        }
    }

    @Keep
    data class TimelineTutorialDisplayData(
        val contentTutorialData: TutorialData,
        val mapBitmap: Bitmap,
        val timelineEditData: TimelineEditData,
        val itemPosition: Int
    )

    var onGetData: (() -> Unit)? = null
    var onShow: ((timelineTutorialDisplayData: TimelineTutorialDisplayData) -> Unit)? = null
    var onScroll: ((position: Int) -> Unit)? = null
    /**
     * SupervisorJob lets a failed emit coroutine end without cancelling the long-running readiness
     * collector.
     */
    val externalScope by lazy { CoroutineScope(SupervisorJob()) }

    /**
     * Does nothing if onShow is still null when this is called.
     */
    val getTutorialData: (timelineTutorialDisplayData: TimelineTutorialDisplayData) -> Unit =
        {
            onShow?.invoke(it)
        }

    /**
     * Starts false, so onReady cannot be true until the map reports it has loaded.
     */
    private val isMapLoaded = MutableStateFlow(false)
    val onMapLoaded: (Boolean) -> Unit = {
        externalScope.launch(Dispatchers.IO) { isMapLoaded.emit(it) }
        Unit
    }
    val isTimelineItemViewCreated = MutableStateFlow(false)
    val onTimelineItemViewCreated = TimelineCallback(this, 2)
    private val isScrollFinished = MutableStateFlow(false)
    /**
     * The 150 ms delay applies to false as well as true, so every scroll change reaches onReady
     * late.
     */
    val onScrollFinished: (Boolean) -> Unit =
        {
            // short delay before marking the scroll as finished
            externalScope.launch(Dispatchers.IO) { delay(150); isScrollFinished.emit(it) }
            Unit
        }

    /**
     * Emits again whenever any input changes. For example, map true, view true and scroll false
     * gives false, and then scroll turning true gives true. This must be declared above init,
     * because initializers run in order.
     */
    private val onReady =
        combine(
            isMapLoaded,
            isTimelineItemViewCreated,
            isScrollFinished
        ) {
            isMapLoaded, isTimelineItemViewCreated, isScrollFinished ->
            isMapLoaded && isTimelineItemViewCreated && isScrollFinished
        }

    init {
        externalScope.launch(Dispatchers.IO) {
            // StateFlow skips equal values, so the block runs once while all three inputs stay
            // true. If onGetData is null at that moment, it is not called again until an input
            // turns false and then true.
            onReady.collectLatest {
                if (it) {
                    // Cleared before data is requested, so the tutorial counts as shown whether or
                    // not it is displayed.
                    SharedPrefUtils.setShouldShowTimelineTutorial(false)

                    // get timeline data to show in the tutorial
                    onGetData?.invoke()
                }
            }
        }
    }

    fun showTimelineTutorial(
        tutorialData: TutorialData,
        mapBitmap: Bitmap,
        parent: ViewGroup,
        finished: () -> Unit
    ) {
        val context = parent.context
        val binding = TutorialTimlineBinding.inflate(LayoutInflater.from(context), parent, false)
        val view = binding.root

        // Bottom padding equal to the navigation bar height keeps the content clear of the system
        // bar.
        view.setPadding(0, 0, 0, context.getNavigationBarHeight())
        // with(DatingMapTutorial) brings its extension functions into scope.
        with(DatingMapTutorial) { binding.contentImageView.setViewBitmapTopLeft(tutorialData) }
        binding.mapImageView.setImageBitmap(mapBitmap)

        // Started before the popup is created. Each step goes on only if the hand is attached when
        // that step ends.
        startHandAnimation(binding.handImageView)

        val popupWindow = with(DatingMapTutorial) { view.getPopupWindow(parent) }
        // A tap anywhere on the overlay runs PopupDismissAction2 with the popup and finished.
        view.setOnSingleClickListener(PopupDismissAction2(popupWindow, finished, 1))
    }
}
