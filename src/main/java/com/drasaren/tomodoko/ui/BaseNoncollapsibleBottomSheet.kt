/*
 * Bottom sheet dialog fragment that opens expanded, skips the collapsed state and handles
 * edge-to-edge insets itself. onCreate picks the theme. onCreateDialog builds a dialog whose
 * window and library containers stop fitting system windows, so applyBottomPadding can pad the
 * binding root instead. The show listener set in onViewCreated wires up the back key, the state
 * callback and the auto-hide on drag, and onViewStateRestored makes the sheet wrap its content.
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
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.getStatusBarHeight
import com.drasaren.tomodoko.utility.hideSoftKeyboard

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseNoncollapsibleBottomSheet : BottomSheetDialogFragment() {
    /**
     * Cleared in onDestroyView; applyBottomPadding and onPause do nothing while it is null.
     */
    var mBinding: ViewBinding? = null

    /**
     * default behavior.state
     */
    var defaultBehaviorState: Int = 3

    open val canceledOnTouchOutside: Boolean = true

    open val gradientBackgroundEnabled: Boolean = false

    var onBackPressed: (() -> Unit)? = null

    var onStateChanged: ((Int) -> Unit)? = null

    /**
     * Null until the dialog exists and holds the library's sheet frame; behavior is looked up from
     * it on each access.
     */
    private val designBottomSheet: FrameLayout?
        get() =
            dialog?.findViewById(com.google.android.material.R.id.design_bottom_sheet)

    val behavior: BottomSheetBehavior<FrameLayout>?
        get() = designBottomSheet?.let { BottomSheetBehavior.from(it) }

    /**
     * Set once the drag auto-hide in onSlide fires; nothing here resets it, so that hide happens
     * at most once per instance.
     */
    private var isHiddenOffset = false

    /**
     * Becomes true after the first show, so a later run of the show listener hides the sheet
     * instead of expanding it.
     */
    var isViewRestore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run here, before onCreateDialog reads theme.
        if (gradientBackgroundEnabled) {
            setStyle(STYLE_NORMAL, R.style.NoncollapsibleBottomSheetTransparent)
        } else {
            setStyle(STYLE_NORMAL, R.style.NoncollapsibleBottomSheet)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()

                window?.let {
                    // With decor fitting off, insets reach the content, where applyBottomPadding
                    // handles them.
                    WindowCompat.setDecorFitsSystemWindows(it, false)
                    setCanceledOnTouchOutside(this@BaseNoncollapsibleBottomSheet.canceledOnTouchOutside)
                }

                // The container and the coordinator both stop fitting system windows, so the
                // library adds no padding on top of applyBottomPadding.
                val bottomSheet = findViewById<View>(com.google.android.material.R.id.container)
                bottomSheet?.let {
                    it.fitsSystemWindows = false
                    setBotPadding(it)
                }

                findViewById<View>(com.google.android.material.R.id.coordinator)?.fitsSystemWindows = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
        showLoading(false)
    }

    // 關閉時鍵盤也隨之關閉
    override fun onPause() {
        super.onPause()
        mBinding?.let { it.root.hideSoftKeyboard() }
    }

    override fun onStop() {
        super.onStop()
        dialog?.window?.setWindowAnimations(-1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            setOnShowListener {

                val bottomSheetInternal = this@BaseNoncollapsibleBottomSheet.dialog
                    ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                // Clears the sheet frame's own background so only the content's background shows.
                bottomSheetInternal?.setBackgroundResource(R.color.transparent)

                // 根據需求在按下BackKey時關閉dialog
                setOnKeyListener(this@BaseNoncollapsibleBottomSheet::handleBackKey)

                behavior?.let { sheetBehavior ->
                    sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            this@BaseNoncollapsibleBottomSheet.onStateChanged?.invoke(newState)
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            if (!isHiddenOffset && behavior?.state == STATE_SETTLING) {
                                // slideOffset runs from -1 at hidden to 0 at collapsed, so this
                                // triggers at -0.2 or lower while settling; for example, -0.3
                                // gives 0.7 and hides the sheet.
                                if (slideOffset + 1 <= 0.8f) {
                                    isHiddenOffset = true

                                    behavior?.state = STATE_HIDDEN
                                }
                            }
                        }
                    })
                    sheetBehavior.state = if (isViewRestore) STATE_HIDDEN else STATE_EXPANDED
                    // skipCollapsed makes a downward drag or hide go straight to hidden instead of
                    // stopping collapsed.
                    sheetBehavior.skipCollapsed = true
                }
                isViewRestore = true
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // 設高度為WRAP_CONTENT, 高度只會隨內容改變
        designBottomSheet?.let { bottomSheet ->
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheet.requestLayout()
        }
    }

    private fun setBotPadding(botView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(
            botView,
            ::applyBottomPadding
        )
    }

    /**
     * Adds the status bar height to the current top padding, so repeated calls add it again.
     */
    fun setTopPadding(topView: View) {
        topView.setPadding(
            topView.paddingLeft,
            topView.paddingTop + topView.context.getStatusBarHeight(),
            topView.paddingRight,
            topView.paddingBottom
        )
    }

    private fun applyBottomPadding(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insetsNavigation = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val insetsIme = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        // Any nonzero keyboard inset wins here, with no flag: IME 800 with navigation 48 pads 800.
        // The padding goes on the binding root, not on the view the listener is attached to.
        val bottom = if (insetsIme.bottom != 0) insetsIme.bottom else insetsNavigation.bottom
        mBinding?.root?.apply {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                bottom
            )
        }
        return WindowInsetsCompat.CONSUMED
    }

    private fun handleBackKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Acts only on the back key's ACTION_UP and returns false for any other key or action. A
        // set onBackPressed replaces the default hide, and true marks the event handled.
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP &&
                if (onBackPressed != null) {
                    onBackPressed?.invoke()
                    true
                } else {
                    behavior?.state = STATE_HIDDEN
                    true
                }
    }

    /**
     * Tags the request with the concrete subclass name; it has no effect outside MainActivity.
     */
    fun showLoading(showLoading: Boolean) {
        (activity as? MainActivity)?.showLoading(showLoading, this::class.java.simpleName)
    }

    inline fun <reified T : Activity> toActivity(activity: Class<T>, bundle: Bundle? = null) {
        val i = Intent().apply {
            bundle?.let { putExtras(it) }
        }

        i.setClass(requireContext(), activity)
        startActivity(i)
    }
}
