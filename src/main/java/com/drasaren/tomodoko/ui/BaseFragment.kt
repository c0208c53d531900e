/*
 * Base fragment that sets up status bar styling and window-inset handling once its view exists,
 * and offers shared helpers for dialogs, loading and starting activities. onViewCreated styles the
 * status bar from isLightStatusBar. When adaptiveBottomPaddingEnabled is true, it also registers
 * applyBottomPadding, so each inset dispatch resets the view's bottom margin.
 */
package com.drasaren.tomodoko.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.getStatusBarHeight

abstract class BaseFragment : Fragment() {
    /**
     * Must be set before super.onViewCreated runs, because that call and setStatusBar dereference
     * it with !!; onDestroyView clears it.
     */
    var mbinding:ViewBinding? = null

    /**
     * 是否開啟訊息邊界自動調整
     */
    open val adaptiveBottomPaddingEnabled: Boolean = true

    open val isLightStatusBar: Boolean = false

    open val shouldFitLayoutWithKeyboard: Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        mbinding = null
        // Hides any loading indicator this fragment left showing.
        showLoading(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        WindowCompat.getInsetsController(
            requireActivity().window,
            mbinding!!.root
        ).isAppearanceLightStatusBars = isLightStatusBar

        if (adaptiveBottomPaddingEnabled) {
            setBotPadding(view)
        }
    }

    open fun setBotPadding(botView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(
            botView,
            ::applyBottomPadding
        )
    }

    // 設定狀態列顏色
    fun setStatusBar(isLight: Boolean) {
        if (Build.VERSION.SDK_INT > 28 && isAdded) {
            WindowCompat.getInsetsController(
                requireActivity().window,
                mbinding!!.root
            ).isAppearanceLightStatusBars = isLight
        }
    }

    private fun applyBottomPadding(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insetsNavigation = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val insetsIme = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        // The keyboard inset wins only when it is nonzero and shouldFitLayoutWithKeyboard is true:
        // IME 800 with navigation 48 gives a margin of 800, and a closed keyboard gives 48.
        val bottom = if (insetsIme.bottom != 0 && shouldFitLayoutWithKeyboard)
            insetsIme.bottom
        else
            insetsNavigation.bottom

        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The view's layout params must be MarginLayoutParams or the cast throws; assigning
            // them back triggers a relayout.
            bottomMargin = bottom
        }.also {
            view.layoutParams = it
        }
        // Returning CONSUMED keeps these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Adds the status bar height on top of the current top padding, so each call adds it again.
     */
    fun setTopPadding(topView: View) {
        topView.setPadding(
            topView.paddingLeft,
            topView.paddingTop + topView.context.getStatusBarHeight(),
            topView.paddingRight,
            topView.paddingBottom
        )
    }

    fun showDialogWithCSButton(
        message: String,
        btnPositiveText: String? = null,
        onButtonPressed: (() -> Unit)? = null
    ) {
        // Skipped while detached, since requireContext would throw.
        if (isAdded && activity != null)
            DialogUtils.showDialogWithCSButton(requireContext(), message, btnPositiveText, onButtonPressed)
    }

    /**
     * Tags the request with the concrete subclass name; it has no effect outside MainActivity.
     */
    fun showLoading(showLoading: Boolean) {
        (activity as? MainActivity)?.showLoading(showLoading, this::class.java.simpleName)
    }

    /**
     * Copies the bundle's extras into the intent only when a bundle is given.
     */
    inline fun <reified T : Activity> toActivity(activity: Class<T>, bundle: Bundle? = null) {
        val i = Intent().apply {
            bundle?.let { putExtras(it) }
        }

        i.setClass(requireContext(), activity)
        startActivity(i)
    }
}
