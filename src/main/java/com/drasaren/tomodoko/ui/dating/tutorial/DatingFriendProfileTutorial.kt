/*
 * Drives three tutorial popups on a friend's profile: one for the gift button, one for the heart
 * button and one for the likability view. Each tutorial has two LiveData sources, one holding the
 * target view's TutorialData and one saying whether to show the tutorial. A flow combines the two
 * into a pair. Each show function inflates a layout, passes the TutorialData to
 * setViewBitmapTopLeft on its copy of the target view, starts the hand animation and opens a popup
 * through DatingMapTutorial. A tap on the popup hands callbacks back to the caller through
 * `finished`, and the heart variant also plays a heart-sending animation.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.drasaren.tomodoko.databinding.DatingFriendProfileGiftTutorialBinding
import com.drasaren.tomodoko.databinding.DatingFriendProfileHeartTutorialBinding
import com.drasaren.tomodoko.databinding.DatingFriendProfileLikabilityTutorialBinding
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getNavigationBarHeight
import com.drasaren.tomodoko.utility.getStatusBarHeight
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

object DatingFriendProfileTutorial {
    var onSetBtnHeartData: (() -> Unit)? = null
    val mBtnHeartData = MutableLiveData<TutorialData?>(null)
    val btnHeartData: LiveData<TutorialData?> = mBtnHeartData
    val mShowHeartTutorial = MutableLiveData<Boolean>()
    /**
     * Writing `.value` follows the LiveData rule that it must be set on the main thread. A call
     * from a background thread would throw.
     */
    val onGetBtnHeartData: (TutorialData) -> Unit = { mBtnHeartData.value = it }
    val onShowHeartTutorial: (Boolean) -> Unit = { mShowHeartTutorial.value = it }
    /**
     * `combine` emits only after both sources have emitted at least once. mShowHeartTutorial
     * starts with no value, so nothing is emitted until onShowHeartTutorial is called.
     * btnHeartData starts at null, so the second part of the pair can be null if the button data
     * has not arrived yet.
     */
    val startHeartTutorialFlow: Flow<Pair<Boolean, TutorialData?>> = mShowHeartTutorial.asFlow().combine(btnHeartData.asFlow()) { show, viewTutorialData -> show to viewTutorialData }

    var onSetIntimacyViewData: (() -> Unit)? = null
    val mIntimacyViewData = MutableLiveData<TutorialData?>(null)
    val intimacyViewData: LiveData<TutorialData?> = mIntimacyViewData
    val mShowIntimacyTutorial = MutableLiveData<Boolean>()
    val onGetIntimacyViewData: (TutorialData) -> Unit = { mIntimacyViewData.value = it }
    val onShowIntimacyTutorial: (Boolean) -> Unit = { mShowIntimacyTutorial.value = it }
    val startIntimacyTutorialFlow: Flow<Pair<Boolean, TutorialData?>> = mShowIntimacyTutorial.asFlow().combine(intimacyViewData.asFlow()) { show, viewTutorialData -> show to viewTutorialData }

    var onSetBtnGiftData: (() -> Unit)? = null
    val mBtnGiftData = MutableLiveData<TutorialData?>(null)
    val btnGiftData: LiveData<TutorialData?> = mBtnGiftData
    val mShowGiftTutorial = MutableLiveData<Boolean>()
    val onGetBtnGiftData: (TutorialData) -> Unit = { mBtnGiftData.value = it }
    val onShowGiftTutorial: (Boolean) -> Unit = { mShowGiftTutorial.value = it }
    val startGiftTutorialFlow: Flow<Pair<Boolean, TutorialData?>> = mShowGiftTutorial.asFlow().combine(btnGiftData.asFlow()) { show, viewTutorialData -> show to viewTutorialData }

    /**
     * Shows the gift button tutorial popup on a friend's profile.
     */
    fun showDatingFriendProfileGiftTutorial(
        btnGiftData: TutorialData,
        parent: ViewGroup,
        finished: (() -> Unit, () -> Unit) -> Unit
    ) {
        with(parent.context) {
            DatingFriendProfileGiftTutorialBinding.inflate(
                LayoutInflater.from(this),
                parent,
                false
            ).apply {
                // Bottom padding the size of the navigation bar keeps the popup content above that
                // bar.
                root.setPadding(0, 0, 0, this@with.getNavigationBarHeight())
                with(DatingMapTutorial) { btnGift.setViewBitmapTopLeft(btnGiftData) }
                with(DatingSelfProfileTutorial) { handImageView.startHandAnimation() }

                val popupWindow = with(DatingMapTutorial) { root.getPopupWindow(parent) }
                // A bound reference to this popup's dismiss. Calling it is the only way the popup
                // gets closed, because this function never dismisses the popup itself.
                val onCancel = popupWindow::dismiss

                // This hides the content but leaves the popup window open. The caller decides
                // whether to run it before, after or instead of onCancel.
                val action = {
                    root.visibility = View.INVISIBLE
                }
                // On a tap, both callbacks go to `finished`, and what happens next depends
                // entirely on that caller.
                root.setOnSingleClickListener {
                    finished(onCancel, action)
                }
            }
        }
    }

    /**
     * Shows the heart button tutorial popup on a friend's profile.
     */
    fun showDatingFriendProfileHeartTutorial(
        btnHeartData: TutorialData,
        parent: ViewGroup,
        screenPositionOffsetY: Float,
        finished: (() -> Unit) -> Unit
    ) {
        with(parent.context) {
            DatingFriendProfileHeartTutorialBinding.inflate(
                LayoutInflater.from(this),
                parent,
                false
            ).apply {
                root.setPadding(0, 0, 0, this@with.getNavigationBarHeight())
                with(DatingMapTutorial) { btnHeart.setViewBitmapTopLeft(btnHeartData) }
                with(DatingSelfProfileTutorial) { handImageView.startHandAnimation() }

                val popupWindow = with(DatingMapTutorial) { root.getPopupWindow(parent) }
                val onCancel = popupWindow::dismiss

                // Sends a heart from the heart button up towards the middle of the screen
                fun sendHeartAnimate(onEnd: (() -> Unit)? = null) {
                    // All sizes below are in pixels from the parent's context, so they match the
                    // coordinates in viewRect.
                    val pointOfView = parent.context
                    val statusBarHeight = pointOfView.getStatusBarHeight()
                    val toolBarHeight = pointOfView.convertDpToPx(8f)
                    val screenWidth =
                        pointOfView.resources.displayMetrics.widthPixels
                    val startPointOfBtnHeart = Point(
                        btnHeartData.viewRect.left + pointOfView.convertDpToPx(36f),
                        btnHeartData.viewRect.top + pointOfView.convertDpToPx(36f)
                    )
                    // The start point is the heart button's top-left shifted 36dp right and down,
                    // then moved up by the scroll offset, the status bar and 8dp. Example: suppose
                    // convertDpToPx(36f) gives 72, 8dp gives 16, viewRect.top is 1000, the offset
                    // is 100 and the status bar is 48. Then y = 1072 - 100 - 48 - 16 = 908.
                    val startPoint = Point(
                        startPointOfBtnHeart.x,
                        startPointOfBtnHeart.y - screenPositionOffsetY.toInt() - statusBarHeight - toolBarHeight
                    )
                    // The end point is horizontally centred and 256dp above the start. In the same
                    // example, 256dp gives 512, so y = 908 - 512 = 396.
                    val endPoint = Point(
                        screenWidth / 2,// half of width
                        startPointOfBtnHeart.y - screenPositionOffsetY.toInt() - statusBarHeight - toolBarHeight - pointOfView.convertDpToPx(256f)
                    )
                    heartSender.sendHeart(
                        startPoint,
                        endPoint,
                        onEnd
                    )
                }

                root.setOnSingleClickListener {
                    // `finished` runs before the animation starts, and sendHeartAnimate is called
                    // without onEnd, so nothing waits for the heart to arrive.
                    finished(onCancel)
                    sendHeartAnimate()
                }
            }
        }
    }

    /**
     * Shows the likability tutorial popup on a friend's profile.
     */
    fun showDatingFriendProfileIntimacyTutorial(
        intimacyViewData: TutorialData,
        parent: ViewGroup,
        finished: (() -> Unit, () -> Unit) -> Unit
    ) {
        with(parent.context) {
            DatingFriendProfileLikabilityTutorialBinding.inflate(
                LayoutInflater.from(this),
                parent,
                false
            ).apply {
                root.setPadding(0, 0, 0, this@with.getNavigationBarHeight())
                with(DatingMapTutorial) { likabilityImageView.setViewBitmapTopLeft(intimacyViewData) }
                with(DatingSelfProfileTutorial) { handImageView.startHandAnimation() }

                val popupWindow = with(DatingMapTutorial) { root.getPopupWindow(parent) }
                val onCancel = popupWindow::dismiss

                val action = {
                    root.visibility = View.INVISIBLE
                }

                root.setOnSingleClickListener {
                    finished(onCancel, action)
                }
            }
        }
    }
}
