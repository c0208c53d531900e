/*
 * Shows the self-profile tutorial overlays. Each show method inflates a layout, pads it above the
 * navigation bar, and positions a copy of the real button from a TutorialData snapshot using
 * DatingMapTutorial extensions. It then starts a swinging hand pointer and opens the layout in a
 * popup over the parent. Setting-tutorial state lives in two LiveData fields, which
 * TutorialDispatcher instances write. startSettingTutorialFlow combines them, so a collector gets
 * a pair only once both have emitted. Because the button snapshot starts as null, the first pair
 * appears as soon as the show flag is first set. The hand keeps swinging until the view is
 * detached or hidden.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.drasaren.tomodoko.databinding.DatingProfileEditTutorialBinding
import com.drasaren.tomodoko.databinding.DatingProfileSettingTutorialBinding
import com.drasaren.tomodoko.utility.getNavigationBarHeight
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal object DatingSelfProfileTutorial {

    /**
     * LiveData
     */
    internal val mBtnSettingData = MutableLiveData<TutorialData?>(null)
    /**
     * Has no initial value, so its flow emits nothing until TutorialDispatcher sets it to true,
     * which happens at most once.
     */
    internal val mShowSettingTutorial = MutableLiveData<Boolean>()

    /**
     * Delegates to settingTutorialShower (variant 7), which casts the argument to Boolean and sets
     * mShowSettingTutorial.
     */
    val onShowSettingTutorial: (Boolean) -> Unit = TutorialDispatcher.settingTutorialShower
    var onSetBtnSettingData: (() -> Unit)? = null
    /**
     * Delegates to settingDataSetter (variant 6), which stores the snapshot in mBtnSettingData.
     */
    var onGetBtnSettingData: (TutorialData) -> Unit = TutorialDispatcher.settingDataSetter

    // Pairs the latest show-tutorial flag with the latest setting button snapshot.
    val startSettingTutorialFlow: Flow<Pair<Boolean, TutorialData?>> = mShowSettingTutorial.asFlow().combine(mBtnSettingData.asFlow()) { showSettingTutorial, btnSettingData ->
        showSettingTutorial to btnSettingData
    }

    /**
     * Profile Edit
     */
    fun showDatingProfileEditTutorial(btnSaveData: TutorialData, parent: ViewGroup, finished: () -> Unit) {
        val context = parent.context
        val binding = DatingProfileEditTutorialBinding.inflate(LayoutInflater.from(context), parent, false)
        // Bottom padding equal to the navigation bar height keeps the overlay content clear of the
        // system bar.
        val view = binding.root.apply { setPadding(0, 0, 0, context.getNavigationBarHeight()) }
        // The with block brings DatingMapTutorial's View extensions into scope; the overlay's
        // button is laid out from the saved snapshot.
        with(DatingMapTutorial) { binding.btnSave.setViewBitmapTopLeft(btnSaveData) }
        binding.handImageView.startHandAnimation()
        val window = with(DatingMapTutorial) { view.getPopupWindow(parent) }
        // Tapping the overlay's save button closes the popup before notifying the caller.
        binding.btnSave.setOnSingleClickListener {
            window.dismiss()
            finished.invoke()
        }
    }


    /**
     * Profile Setting
     */
    fun showDatingProfileSettingButtonTutorial(btnSettingData: TutorialData, parent: ViewGroup, finished: (dismissAction: () -> Unit, setupAction: () -> Unit) -> Unit) {
        val context = parent.context
        val binding = DatingProfileSettingTutorialBinding.inflate(LayoutInflater.from(context), parent, false)
        val view = binding.root.apply { setPadding(0, 0, 0, context.getNavigationBarHeight()) }
        // Hiding the hand also ends its swing loop, because isHandShown fails when the current leg
        // ends.
        val setupAction = {
            binding.handImageView.visibility = View.GONE
        }
        with(DatingMapTutorial) { binding.btnSetting.setViewBitmapTopLeft(btnSettingData) }
        binding.handImageView.startHandAnimation()
        val window = with(DatingMapTutorial) { view.getPopupWindow(parent) }
        // The click does not dismiss anything itself; the caller receives both actions and decides
        // when to close the popup and hide the hand.
        val dismissAction = { window.dismiss() }
        binding.btnSetting.setOnSingleClickListener {
            finished.invoke(dismissAction, setupAction)
        }
    }


    /**
     * This and toLeftAnimation start each other on end, so the hand swings between +40 and -40 (80
     * px per 700 ms leg) for as long as the hand stays attached and visible.
     */
    private fun ImageView.toRightAnimation(): Unit = animate().translationX(40f).setDuration(700).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (this@toRightAnimation.isHandShown()) this@toRightAnimation.toLeftAnimation()
        }
    }).start()

    /**
     * Both checks are needed: once the view is detached or hidden, the next leg is not started and
     * the animation chain stops.
     */
    private fun ImageView.isHandShown(): Boolean = isAttachedToWindow && visibility == View.VISIBLE


    private fun ImageView.toLeftAnimation(): Unit = animate().translationX(-40f).setDuration(700).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (this@toLeftAnimation.isHandShown()) this@toLeftAnimation.toRightAnimation()
        }
    }).start()


    /**
     * The opening leg moves to +20 in 350 ms, then hands off to toLeftAnimation to join the ±40
     * swing. Each leg installs a new listener on the shared ViewPropertyAnimator.
     */
    fun ImageView.startHandAnimation() :Unit = animate().translationX(20f).setDuration(350).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (this@startHandAnimation.isHandShown()) this@startHandAnimation.toLeftAnimation()
        }
    }).start()
}
