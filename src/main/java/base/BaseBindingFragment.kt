package base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.drasaren.tomodoko.utility.getStatusBarHeight

/**
 * Base of the fragments that keep their view binding in [_binding]; the binding is dropped with the
 * view.
 */
open class BaseBindingFragment : Fragment() {
    var _binding: ViewBinding? = null

    /**
     * Keeps the content below the status bar.
     */
    fun setupInsets(view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + view.context.getStatusBarHeight(), view.paddingRight, view.paddingBottom)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
