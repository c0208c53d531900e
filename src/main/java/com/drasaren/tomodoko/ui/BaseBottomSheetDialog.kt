/*
 * Wraps a Material bottom sheet dialog that subclasses extend with their own binding and optional
 * hooks. onCreate picks the theme from the background flags. onCreateDialog makes the window
 * edge-to-edge with bottom padding driven by insets. When the dialog is shown, initBottomSheet
 * sets up the sheet container, its behavior and the key handler. Slide and state callbacks feed
 * bottomSheetTask and onStateChanged and switch the status bar appearance, and on dismiss the task
 * is told and a fragment result is posted.
 */
package com.drasaren.tomodoko.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getStatusBarHeight
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import java.lang.ref.WeakReference

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Set by subclasses; its root goes to bottomSheetTask and is used to hide the keyboard on
     * pause, and it is cleared in onDestroyView.
     */
    var mBinding: ViewBinding? = null
    var isDraggable = true
    /**
     * Applied when the dialog is shown; STATE_EXPANDED also starts the status bar with a non-light
     * appearance.
     */
    var defaultBehaviorState = BottomSheetBehavior.STATE_COLLAPSED
    var onBackPressed: (() -> Unit)? = null
    var onKeyListener: ((keyCode: Int, event: KeyEvent) -> Unit)? = null
    var onStateChanged: ((newState: Int) -> Unit)? = null
    var bottomSheetTask: BottomSheetTask? = null
    /**
     * Set once the forced hide in onSlide has been requested, so it is not requested again.
     */
    private var isHiddenOffset: Boolean = false

    open val gradientBackgroundEnabled: Boolean = false

    open val backgroundEnabled = false
    open val canceledOnTouchOutside = false

    fun showLoading(value: Boolean) {
        (activity as? MainActivity)?.showLoading(
            value,
            source = this::class.java.simpleName
        )
    }

    fun <T : Activity> toActivity(
        activity: Class<T>,
        bundle: Bundle? = null,
    ) {
        Intent().also { intent ->
            if (null != bundle)
                intent.putExtras(bundle)
            intent.setClass(requireContext(), activity)
            startActivity(intent)
        }
    }

    /**
     * Full screen height less 18 dp as converted by convertDpToPx; subclasses may override it.
     */
    open val defaultPeekHeight: Int get() = requireContext().resources.displayMetrics.heightPixels - requireContext().convertDpToPx(18f)

    private fun initBottomSheet() {
        // Weak references keep the task from holding the sheet or binding views alive after the
        // dialog is gone.
        bottomSheetTask?.onCreate(WeakReference(designBottomSheet), WeakReference(mBinding?.root as? ViewGroup))
        dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            setBackgroundResource(R.color.transparent)
            dialog?.apply {
                setOnKeyListener(this@BaseBottomSheetDialog::handleKeyEvent)
                setCanceledOnTouchOutside(canceledOnTouchOutside)
            }
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            behavior?.apply {
                isHideable = true
                peekHeight = defaultPeekHeight

                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        bottomSheetTask?.onSlide(WeakReference(bottomSheet), slideOffset).let {
                            // Any offset below 0.8 uses a light status bar appearance, and nearly
                            // full expansion switches it off.
                            setStatusBar(slideOffset < 0.8)
                        }
                        // While settling, slideOffset + 1 <= 0.8 means an offset at or below -0.2,
                        // so the sheet has dropped at least a fifth of the way from collapsed
                        // toward hidden; for example -0.3 gives 0.7 and forces STATE_HIDDEN
                        // instead of springing back.
                        if (isHiddenOffset.not() && behavior?.state == BottomSheetBehavior.STATE_SETTLING && slideOffset +1 <= 0.8f) {
                            isHiddenOffset = true
                            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        onStateChanged?.invoke(newState)
                        // Every state reaches onStateChanged, but only the hidden state reaches
                        // the task.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            bottomSheetTask?.onHidden(WeakReference(bottomSheet))
                        }
                    }
                })
                // Set before the state so the first appearance matches the starting state without
                // waiting for a slide.
                setStatusBar(defaultBehaviorState != BottomSheetBehavior.STATE_EXPANDED)
                state = defaultBehaviorState
            }
        }
    }

    private fun handleKeyEvent(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // A set onKeyListener consumes every key, including back, so the back handling below is
        // skipped.
        onKeyListener?.apply {
            invoke(keyCode, event)
            return true
        }
        // Acting only on ACTION_UP handles each back press once, and returning true stops the
        // dialog cancelling itself, so the sheet slides out to hidden instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
            onBackPressed?.invoke()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // backgroundEnabled takes priority over gradientBackgroundEnabled; with neither set, the
        // transparent no-dim theme is used.
        if (backgroundEnabled) {
            setStyle(STYLE_NORMAL, R.style.DialogTheme)
        } else if (gradientBackgroundEnabled) {
            setStyle(STYLE_NORMAL, R.style.DialogTransparentTheme)
        } else {
            setStyle(STYLE_NORMAL, R.style.DialogTransparentNoDimTheme)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()

                // With decor fitting off the dialog draws behind the system bars, so the
                // container's insets are applied by hand.
                window?.apply {
                    WindowCompat.setDecorFitsSystemWindows(this, false)
                }

                findViewById<View>(com.google.android.material.R.id.container)?.apply {
                    fitsSystemWindows = false
                    setBotPadding(this)
                }

                findViewById<View>(com.google.android.material.R.id.coordinator)?.apply {
                    fitsSystemWindows = false
                }
            }
        }
    }

    private fun setBotPadding(botView: View) {
        //底部推擠：依鍵盤或導覽列高度設置底部 padding
        ViewCompat.setOnApplyWindowInsetsListener(botView) { v, windowInsets ->
            val navInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            // If the keyboard is open at 800 px over a 48 px navigation bar, the padding is 800;
            // with the keyboard closed the ime inset is 0, so it is 48.
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                //設置底部
                if (imeInsets.bottom == 0) navInsets.bottom else imeInsets.bottom
            )
            // Consuming the insets stops them reaching child views, which would otherwise pad the
            // content a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    fun setTopPadding(topView: View) {
        // Adds to the existing top padding, so each call stacks another status bar height.
        topView.setPadding(
            topView.paddingLeft,
            topView.paddingTop + topView.context.getStatusBarHeight(),
            topView.paddingRight,
            topView.paddingBottom
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup waits for the show listener so the sheet container and its behavior can be looked
        // up from the shown dialog.
        dialog?.setOnShowListener(::handleDialogShow)
    }

    private fun handleDialogShow(dialog: DialogInterface) {
        initBottomSheet()
    }

    /**
     * Looked up again on every access and null while there is no dialog or sheet view, which also
     * makes behavior null.
     */
    val designBottomSheet get() = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
    val behavior: BottomSheetBehavior<FrameLayout>? get() = designBottomSheet?.let { BottomSheetBehavior.from(it) }
    open fun validateBehaviorScrollingChild() {
        mBinding?.root?.requestLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
        showLoading(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        bottomSheetTask?.onDismiss(WeakReference(designBottomSheet))
        // Posts the hide-keyboard flag under the child dismiss request key for whichever listener
        // is registered on it.
        setFragmentResult(REQUEST_KEY_CHILD_BOTTOM_SHEET_DISMISS, bundleOf(KEY_HIDE_KEYBOARD to true))
    }

    override fun onStop() {
        super.onStop()
        dialog?.window?.setWindowAnimations(-1)
    }

    override fun onPause() {
        super.onPause()
        mBinding?.root?.apply {
            hideSoftKeyboard()
        }
    }

    fun hideBottomSheet() {
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun setStatusBar(isLight: Boolean) {
        dialog?.window?.let { window ->
            window.decorView ?: return
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLight
        }
    }

    val dialogBottomPadding
        get() = dialog?.findViewById<View>(com.google.android.material.R.id.container)?.paddingBottom
    /**
     * Falls back to DISMISS_EVENT_CLOSE when there are no arguments or the key is missing.
     */
    val dismissEvent: String get() = arguments?.getString(KEY_DISMISS_EVENT, DISMISS_EVENT_CLOSE) ?: DISMISS_EVENT_CLOSE

    companion object {
        private const val TAG = "BaseBottomSheetDialog"
        private const val TAG_HIDDEN_SLIDE_OFFSET = "hiddenSlideOffset"
    }
}
