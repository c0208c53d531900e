/*
 * Provides a base for full-screen bottom sheet dialogs that subclasses extend with their own
 * binding and hooks. onCreate sets the style, and onCreateDialog makes the window edge to edge and
 * routes keyboard and navigation bar insets into bottom padding on mBinding's root. The show
 * listener set in onViewCreated then runs initBottomSheet, which makes the sheet transparent, full
 * height and hideable, and wires back key, slide and state callbacks. The behavior is looked up
 * from the sheet view on each access, and every dismissal posts the "childBottomSheetDismiss"
 * fragment result.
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
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.getStatusBarHeight
import com.drasaren.tomodoko.utility.hideSoftKeyboard

abstract class BaseOverlayFragment : BottomSheetDialogFragment() {
    /**
     * Set once a downward drag has hidden the sheet, so onSlide does not ask for the hidden state
     * again; nothing here resets it.
     */
    private var isHiddenOffset = false

    private var isDraggable = false
    private var isBackgroundLight = false

    /**
     * Applied only at the end of initBottomSheet, so it must be changed before the dialog is
     * shown.
     */
    var defaultBehaviorState = BottomSheetBehavior.STATE_EXPANDED

    /**
     * Receives each BottomSheetBehavior state constant from the callback added in initBottomSheet.
     */
    var onStateChanged: ((newState: Int) -> Unit)? = null
    /**
     * When set, it replaces the default back handling, which hides the sheet.
     */
    var onBackPressed: (() -> Unit)? = null

    /**
     * Subclasses assign this; setBotPadding pads its root and onPause hides the keyboard through
     * it, so it must be set before those run.
     */
    var mBinding: ViewBinding? = null

    /**
     * Subclasses may override these; the light flag chooses the resting status bar appearance, and
     * the draggable flag is applied in onStart.
     */
    open fun isBackgroundLight() = isBackgroundLight
    open fun isDraggable() = isDraggable

    override fun onStart() {
        super.onStart()
        // Does nothing while the dialog has no sheet view, because behavior is then null.
        behavior?.isDraggable = isDraggable()
    }

    override fun onStop() {
        super.onStop()
        // Clear the dialog window animations once stopped.
        dialog?.window?.setWindowAnimations(-1)
    }

    /**
     * Looked up from the dialog on each access, so it is null before the dialog exists.
     */
    private val designBottomSheet
        get() = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)


    override fun onPause() {
        super.onPause()
        mBinding?.root?.hideSoftKeyboard()
    }

    /**
     * The padding goes on mBinding's root, not on botView: with the keyboard at 800 px and the
     * navigation bar at 48 px, the root gets 800; with no keyboard (0), it gets 48. Returning
     * CONSUMED keeps these insets from reaching botView's children.
     */
    open fun setBotPadding(botView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(botView) { _, insets ->
            val navigationBarInsets =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val inputMethodInsets = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            val bottomPadding = when {
                inputMethodInsets != 0 -> inputMethodInsets
                else -> navigationBarInsets
            }
            mBinding?.root?.updatePadding(bottom = bottomPadding)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Adds the status bar height on top of the current top padding, so calling it twice on one
     * view adds the offset twice.
     */
    fun setTopPadding(topView: View) {
        val paddingLeft = topView.paddingLeft
        val paddingRight = topView.paddingRight
        val paddingBottom = topView.paddingBottom
        val paddingTop = topView.paddingTop + topView.context.getStatusBarHeight()
        topView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // After a restore, the sheet is forced back to full parent height, matching
        // initBottomSheet.
        designBottomSheet?.let {
            it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup waits until the dialog is shown because the sheet view and its behavior are found
        // through the dialog.
        dialog?.setOnShowListener {
            initBottomSheet()
        }
    }

    fun showLoading(showLoading: Boolean) {
        (activity as? MainActivity)?.showLoading(showLoading, this::class.java.simpleName)
    }

    private fun initBottomSheet() {
        designBottomSheet?.also { bottomSheet ->
            bottomSheet.setBackgroundResource(R.color.transparent)
            dialog?.also { dialog ->
                dialog.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        // Only the key release is consumed: it calls onBackPressed if set,
                        // otherwise it hides the sheet; the key press returns false.
                        onBackPressed?.invoke() ?: run {
                            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
                        }
                        true
                    } else false
                }
                // Outside touches do not cancel; closing goes through back, drag or code.
                dialog.setCanceledOnTouchOutside(false)
            }
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            behavior?.also { bottomSheetBehavior ->
                bottomSheetBehavior.isHideable = true
                // By default the peek height is the full display height.
                bottomSheetBehavior.peekHeight = getDefaultPeekHeight()
                bottomSheetBehavior.addBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        onStateChanged?.invoke(newState)
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // The status bar appearance flips at offset 0.8: on a light background,
                        // offset 0.9 gives light, and on a dark one it gives not light.
                        setStatusBar(
                            if (isBackgroundLight()) slideOffset >= 0.8f
                            else slideOffset < 0.8f
                        )

                        // Hide the sheet once it has been dragged far enough down.
                        val isNotHiddenOrDragging = slideOffset + 1 > 0.8f
                        // slideOffset + 1 > 0.8 holds for any offset above -0.2, so only offsets
                        // at or below it, such as -0.3 (sum 0.7), reach the hide step.
                        if (isHiddenOffset || isNotHiddenOrDragging) return

                        if (behavior?.state == BottomSheetBehavior.STATE_DRAGGING) {
                            isHiddenOffset = true
                            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    }
                })

                // Sets the status bar for the resting look before the default state is applied.
                setStatusBar(isBackgroundLight())
                bottomSheetBehavior.state = defaultBehaviorState
            }
        }
    }

    private fun setStatusBar(isLight: Boolean) {
        val window = dialog?.window ?: return
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = isLight
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view isn't kept, and clears this fragment's loading
        // entry.
        mBinding = null
        showLoading(false)
    }

    open fun getDefaultPeekHeight(): Int {
        return requireContext().resources.displayMetrics.heightPixels
    }

    val behavior: BottomSheetBehavior<FrameLayout>?
        get() = designBottomSheet?.let { BottomSheetBehavior.from(it) }

    /**
     * Builds an explicit intent for the given activity class, adding extras only when a bundle is
     * passed.
     */
    fun <T : Activity> toActivity(activity: Class<T>, bundle: Bundle? = null) {
        Intent().apply {
            bundle?.also { putExtras(it) }
            setClass(requireContext(), activity)
        }
            .run(::startActivity)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sent on every dismissal, so a listener can hide the keyboard once a child sheet closes.
        setFragmentResult("childBottomSheetDismiss", bundleOf("hideKeyboard" to true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme set here is what onCreateDialog reads through theme.
        setStyle(STYLE_NORMAL, R.style.BaseOverlayFragmentStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                // Drawing behind the system bars is why the container gets the inset listener that
                // pads the content.
                window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }

                findViewById<View>(com.google.android.material.R.id.container)?.apply {
                    fitsSystemWindows = false
                    setBotPadding(this)
                }

                findViewById<View>(com.google.android.material.R.id.coordinator)?.apply {
                    fitsSystemWindows = false
                }
            }
        }
        return dialog
    }

    companion object {
        private const val TAG = "BaseOverlayFragment"
    }
}
