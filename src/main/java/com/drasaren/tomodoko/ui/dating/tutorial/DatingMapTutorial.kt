/*
 * Runs a five-step tutorial over a map screen as a stack of full-screen popups shown above
 * `parent`. The constructor starts it at once: it shows a tinted mask popup, watches `parent` for
 * leaving its window, and then drives one phase handler from MAP_INFO to FINISH. Each step method
 * inflates its layout and pads it above the navigation bar. It places copies of on-screen controls
 * using the captured `TutorialData` bitmaps and rects, then shows its popup; its Next button
 * dismisses that popup and passes the following phase back to the handler. FINISH dismisses the
 * mask and calls `finished()`.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.DatingTutorialChangeMapViewBinding
import com.drasaren.tomodoko.databinding.DatingTutorialMapViewBinding
import com.drasaren.tomodoko.databinding.DatingTutorialPositionInfoBinding
import com.drasaren.tomodoko.databinding.DatingTutorialProfileViewBinding
import com.drasaren.tomodoko.databinding.DatingTutorialSettingViewBinding
import com.drasaren.tomodoko.ui.component.ActionButton
import com.drasaren.tomodoko.utility.getDistanceValueAndUnit
import com.drasaren.tomodoko.utility.getNavigationBarHeight
import com.drasaren.tomodoko.utility.getScreenShotBitmap
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Creating an instance starts the tutorial; no further call is needed. `onEventTypeChanged`
 * receives every phase before that phase's step is shown, FINISH included. The data arguments must
 * be captured while the real controls are on screen.
 */
class DatingMapTutorial(
    val parent: ViewGroup,
    mapInfoData: DatingMapInfoTutorial,
    positionInfoData: DatingPositionInfoTutorial,
    btnProfileData: TutorialData,
    btnSettingData: TutorialData,
    btnDatingMapData: TutorialData,
    onEventTypeChanged: (MapTutorialPhase) -> Unit,
    finished: () -> Unit,
) {
    /**
     * Listed in the order the handler visits them; FINISH shows no popup and only tears down.
     */
    enum class MapTutorialPhase {
        MAP_INFO,
        POSITION_INFO,
        PROFILE,
        SETTING,
        CHANGE_MAP,
        FINISH
    }

    /**
     * Read from `parent` on every access, so it always matches the view the popups are attached
     * to.
     */
    private val context: Context
        get() = parent.context

    init {
        // Becomes the content of the mask popup, filling it with the tutorial mask colour behind
        // every step.
        val mask = View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.tomo_tutorial_mask
                )
            )
        }

        // The mask popup is shown before any step popup, so it stays underneath every step. It
        // remains up until FINISH, or until `parent` leaves its window.
        val maskPopupWindow = mask.getPopupWindow(parent)
        // Leaving the window before FINISH ends the tutorial too, so `finished()` still runs.
        val detachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // The listener unregisters itself, so a later reattach and detach of `parent`
                // cannot call `finished()` a second time.
                parent.removeOnAttachStateChangeListener(this)
                finished()
            }
        }
        parent.addOnAttachStateChangeListener(detachListener)

        // Shows the step for each phase; every step hands this handler the next phase
        lateinit var tutorialPhaseHandler: (MapTutorialPhase) -> Unit
        // Declared `lateinit` first because the lambda passes itself to each step as that step's
        // next-phase callback.
        tutorialPhaseHandler = { phase ->
            onEventTypeChanged(phase)
            when (phase) {
                MapTutorialPhase.MAP_INFO ->
                    showDatingMapInfoTutorial(mapInfoData, parent, tutorialPhaseHandler)
                MapTutorialPhase.POSITION_INFO ->
                    showDatingPositionTutorial(positionInfoData, parent, tutorialPhaseHandler)
                MapTutorialPhase.PROFILE ->
                    showDatingProfileTutorial(btnProfileData, parent, tutorialPhaseHandler)
                MapTutorialPhase.SETTING ->
                    showDatingSettingTutorial(btnSettingData, parent, tutorialPhaseHandler)
                MapTutorialPhase.CHANGE_MAP ->
                    showDatingChangMapTutorial(btnDatingMapData, parent, tutorialPhaseHandler)
                MapTutorialPhase.FINISH -> {
                    // Removing the listener before dismissing keeps a later detach of `parent`
                    // from calling `finished()` again after FINISH.
                    parent.removeOnAttachStateChangeListener(detachListener)
                    maskPopupWindow.dismiss()
                    finished()
                }
            }
        }

        // Kicks off the first step; every later step is reached only through a Next click.
        tutorialPhaseHandler(MapTutorialPhase.MAP_INFO)
    }

    fun showDatingMapInfoTutorial(
        data: DatingMapInfoTutorial,
        parentWindow: ViewGroup,
        phase: (MapTutorialPhase) -> Unit
    ) {
        // With attachToRoot false, the inflated root is not added to `parentWindow`; it becomes
        // the popup's content instead.
        val binding = DatingTutorialMapViewBinding.inflate(
            LayoutInflater.from(context),
            parentWindow,
            false
        )

        // The popup fills the screen with clipping disabled, so bottom padding of the navigation
        // bar height keeps the content clear of that bar.
        binding.root.setPadding(
            0,
            0,
            0,
            binding.root.context.getNavigationBarHeight()
        )

        // The bitmap and its margins come from the real title view's global rect, so the copy
        // appears over the original.
        binding.titleImageView.setViewBitmapTopLeft(data.titleViewTutorialData)

        binding.profilePicture.setProfile(data.agent.profile, data.agent.isActive)
        binding.badgeView.apply {
            setContent(data.agent)
            setVisible(true)
        }

        // Pushes the description block down to sit level with the map marker that this step
        // explains.
        binding.descriptionsLayout.layoutParams =
            (binding.descriptionsLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = data.markerTopMargin
            }

        // The popup is already showing once this returns; the variable only keeps it for the
        // dismiss below.
        val maskPopupWindow = binding.root.getPopupWindow(parentWindow)

        // Dismissing before advancing means only the mask and the next step's popup remain on
        // screen.
        binding.btnNext.setOnSingleClickListener {
            maskPopupWindow.dismiss()
            phase(MapTutorialPhase.POSITION_INFO)
        }
    }

    fun showDatingPositionTutorial(
        data: DatingPositionInfoTutorial,
        parentWindow: ViewGroup,
        phase: (MapTutorialPhase) -> Unit
    ) {
        val binding = DatingTutorialPositionInfoBinding.inflate(
            LayoutInflater.from(context),
            parentWindow,
            false
        )
        binding.root.setPadding(
            0,
            0,
            0,
            binding.root.context.getNavigationBarHeight()
        )

        // A fixed distance is converted to a value and unit for the device's settings and then
        // inserted into the precise-position text.
        val (distanceValue, distanceUnit) = 500.0.getDistanceValueAndUnit(context)
        binding.contentTextView.text = String.format(
            context.getString(R.string.precise_position),
            distanceValue,
            distanceUnit
        )

        binding.profilePicture.setProfile(data.agent.profile, data.agent.isActive)
        binding.badgeView.apply {
            setContent(data.agent)
            setVisible(true)
        }

        binding.descriptionsLayout.layoutParams =
            (binding.descriptionsLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // The description block lines up with the coarse marker, while the find-location
                // marker below is placed at the precise position.
                topMargin = data.coarseMarkerTopMargin
            }

        binding.findLocationMarkerView.layoutParams =
            (binding.findLocationMarkerView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = data.preciseMarkerTopMargin
                leftMargin = data.preciseMarkerLeftMargin
            }

        val maskPopupWindow = binding.root.getPopupWindow(parentWindow)

        binding.btnNext.setOnSingleClickListener {
            maskPopupWindow.dismiss()
            phase(MapTutorialPhase.PROFILE)
        }
    }

    fun showDatingProfileTutorial(
        data: TutorialData,
        parentWindow: ViewGroup,
        phase: (MapTutorialPhase) -> Unit
    ) {
        val binding = DatingTutorialProfileViewBinding.inflate(
            LayoutInflater.from(context),
            parentWindow,
            false
        )

        binding.root.setPadding(
            0,
            0,
            0,
            binding.root.context.getNavigationBarHeight()
        )

        // Aligns the copy's top and right edges with the real button; for a parent 1080 px wide
        // and a rect right of 1040, marginEnd becomes 40.
        binding.btnProfile.setTopRightPosition(data, parentWindow)
        // Passing true gives the highlighted copy the gradient background so it stands out against
        // the mask.
        binding.btnProfile.setGradientBackground(true)

        val maskPopupWindow = binding.root.getPopupWindow(parentWindow)

        binding.btnNext.setOnSingleClickListener {
            maskPopupWindow.dismiss()
            phase(MapTutorialPhase.SETTING)
        }
    }

    fun showDatingSettingTutorial(
        data: TutorialData,
        parentWindow: ViewGroup,
        phase: (MapTutorialPhase) -> Unit
    ) {
        val binding = DatingTutorialSettingViewBinding.inflate(
            LayoutInflater.from(context),
            parentWindow,
            false
        )
        binding.root.setPadding(
            0,
            0,
            0,
            binding.root.context.getNavigationBarHeight()
        )

        // Uses the same top-right alignment as the profile step, computed from the settings
        // button's captured rect.
        binding.btnSetting.setTopRightPosition(data, parentWindow)
        binding.btnSetting.setGradientBackground(true)

        val maskPopupWindow = binding.root.getPopupWindow(parentWindow)

        binding.btnNext.setOnSingleClickListener {
            maskPopupWindow.dismiss()
            phase(MapTutorialPhase.CHANGE_MAP)
        }
    }

    fun showDatingChangMapTutorial(
        data: TutorialData,
        parentWindow: ViewGroup,
        phase: (MapTutorialPhase) -> Unit
    ) {
        val binding = DatingTutorialChangeMapViewBinding.inflate(
            LayoutInflater.from(context),
            parentWindow,
            false
        )
        binding.root.setPadding(
            0,
            0,
            0,
            binding.root.context.getNavigationBarHeight()
        )

        // Uses the same top-right alignment, computed from the map-switch button's captured rect.
        binding.btnDatingMap.setTopRightPosition(data, parentWindow)
        binding.btnDatingMap.setGradientBackground(true)

        val maskPopupWindow = binding.root.getPopupWindow(parentWindow)

        binding.btnNext.setOnSingleClickListener {
            maskPopupWindow.dismiss()
            // The last step hands over FINISH, which removes the mask and ends the tutorial.
            phase(MapTutorialPhase.FINISH)
        }
    }


    companion object {
        /**
         * Creates the popup and shows it immediately, centred over `parent` at full size. With
         * isOnBackCancelable left false, the popup is not focusable and does not take key events.
         * Clipping is off, so it can extend under the system bars. The transparent background
         * drawable keeps areas not covered by the content see-through.
         */
        fun View.getPopupWindow(
            parent: View,
            isOnBackCancelable: Boolean = false
        ): PopupWindow {
            return PopupWindow(parent.context).apply {
                contentView = this@getPopupWindow
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                isOutsideTouchable = false
                isFocusable = isOnBackCancelable
                isClippingEnabled = false
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                showAtLocation(parent, Gravity.CENTER, 0, 0)
                // Dismisses this popup if `parent` leaves its window, so no step or mask outlives
                // the screen.
                val detachListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        dismiss()
                    }
                }
                parent.addOnAttachStateChangeListener(detachListener)
                // The detach listener is removed on any dismiss, so each popup's listener lives
                // only while that popup is shown.
                setOnDismissListener { parent.removeOnAttachStateChangeListener(detachListener) }
            }
        }

        /**
         * Pairs a screenshot of the view with its on-screen rect; call it while the view is laid
         * out and visible, before the tutorial covers it.
         */
        fun View.getTutorialData(): TutorialData{
            val tempRect = Rect()
            this.getGlobalVisibleRect(tempRect)
            return TutorialData(this.getScreenShotBitmap(),tempRect)
        }

        fun ImageView.setViewBitmapTopLeft(data: TutorialData) {
            setImageBitmap(data.viewBitmap)
            layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = data.viewRect.top
                marginStart = data.viewRect.left
            }
        }

        /**
         * Works like `setTopRightPosition` but also sets the image; the end margin is the gap
         * between the rect's right edge and the width of `parent`.
         */
        fun ImageView.setViewBitmapTopRight(data: TutorialData, parent: ViewGroup) {
            setImageBitmap(data.viewBitmap)
            layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = data.viewRect.top
                marginEnd = parent.width - data.viewRect.right
            }
        }


        /**
         * Moves only the button; it keeps its own content rather than taking a screenshot, unlike
         * the ImageView helpers.
         */
        fun ActionButton.setTopRightPosition(data: TutorialData, parent: ViewGroup) {
            layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = data.viewRect.top
                marginEnd = parent.width - data.viewRect.right
            }
        }
    }
}
