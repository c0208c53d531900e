/*
 * Base page fragment that holds an optional binding and releases it, together with its loading
 * entry, when the view is destroyed; on each resume it asks a parent BaseBottomSheetDialog, if
 * there is one, to validate its behavior's scrolling child.
 */
package com.drasaren.tomodoko.ui

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.drasaren.tomodoko.MainActivity

abstract class BasePageFragment : Fragment() {
    var mBinding: ViewBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
        showLoading(false)
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? BaseBottomSheetDialog)?.validateBehaviorScrollingChild()
    }

    fun showLoading(value: Boolean) {
        (activity as? MainActivity)?.showLoading(value, this::class.java.simpleName)
    }
}
