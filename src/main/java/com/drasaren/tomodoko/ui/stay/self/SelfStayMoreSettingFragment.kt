/*
 * A bottom sheet that confirms deleting either a stay or a checked landmark. The mode comes from
 * the fragment arguments. Delete posts a fragment result to the parent fragment manager under a
 * key chosen by that mode, then dismisses the sheet. Tapping the background, tapping Cancel or
 * pressing back only dismisses it. Dragging is turned off once the sheet starts.
 */
package com.drasaren.tomodoko.ui.stay.self

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSelfStayMoreSettingBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog

/**
 * These keys and modes are shared with callers, which pass a mode in the arguments and listen for
 * the result.
 */
const val REQUEST_KEY_DELETE_CHECKED_LANDMARK = "requestKeyDeleteCheckedLandmark"
const val KEY_DELETE_CHECKED_LANDMARK_MODE = "keyDeleteLandmarkMode"
const val MODE_STAY_LIST = "modeStayList"
const val MODE_CHECKED_LANDMARK = "modeCheckedLandmark"

class SelfStayMoreSettingFragment: BaseBottomSheetDialog() {
    private val binding get() = mBinding as FragmentSelfStayMoreSettingBinding

    /**
     * The mode is read from the arguments on every access. A missing argument falls back to
     * MODE_STAY_LIST, so any value other than MODE_CHECKED_LANDMARK ends up using
     * "requestKeyEditMark".
     */
    private val mode: String
        get() = arguments?.getString(KEY_DELETE_CHECKED_LANDMARK_MODE)
            ?: MODE_STAY_LIST

    fun setBackgroundVisible() {
        val view = binding.backgroundView
        // A running fade is cleared first, so repeated calls restart the fade-in instead of
        // layering animations.
        if (view.animation != null)
            view.clearAnimation()

        if (view.visibility != View.VISIBLE)
            view.visibility = View.VISIBLE

        view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.fade_in_anim))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        defaultBehaviorState = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentSelfStayMoreSettingBinding.inflate(inflater, container, false)

        onStateChanged = { }

        // A set key listener consumes every key, so the back key closes only this sheet.
        onKeyListener = { _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK) dismiss()
        }

        binding.backgroundView.setOnClickListener {
            dismiss()
        }

        binding.btnCancel.setOnClickListener{
            dismiss()
        }

        binding.btnDelete.setOnClickListener {
            val requestKey = if (mode == MODE_CHECKED_LANDMARK)
                REQUEST_KEY_DELETE_CHECKED_LANDMARK
            else
                "requestKeyEditMark"

            // The bundle always holds the same marker entry, so only the request key tells the two
            // modes apart.
            parentFragmentManager.setFragmentResult(
                requestKey,
                bundleOf(
                    "keyDeleteStay" to "keyDeleteStay"
                )
            )

            // The result is set before dismissing, so it is delivered even though the sheet closes
            // right after.
            dismiss()
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // behavior may be null, in which case this does nothing. Otherwise the sheet can't be
        // dragged closed and is dismissed through the listeners set in onCreateView.
        behavior?.isDraggable = false
    }
}
