@file:JvmName("FragmentKt")

package androidx.navigation.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation

/**
 * Finds the [NavController] for this [Fragment]. This first searches up this fragment's
 * parent chain for a [NavHostFragment], either the fragment itself or the one held by its
 * parent fragment manager. It then looks for a [NavController] set on this fragment's
 * [view][Fragment.getView], and finally on the decor view of the dialog's window if this
 * fragment is a [DialogFragment].
 * @return The locally scoped [NavController]
 * @throws IllegalStateException if there is no [NavController] in scope
 */
public fun Fragment.a(): NavController {
    var findFragment: Fragment? = this
    while (findFragment != null) {
        if (findFragment is NavHostFragment) {
            return findFragment.a() as NavController
        }

        // parentFragmentManager throws IllegalStateException for a fragment not attached to a
        // manager, so this lookup needs an attached fragment at each level.
        val primaryNavFragment = findFragment.parentFragmentManager.x
        if (primaryNavFragment is NavHostFragment) {
            return primaryNavFragment.a() as NavController
        }

        // Climbs one level per pass; the loop ends after the top-level fragment, whose
        // parentFragment is null.
        findFragment = findFragment.parentFragment
    }

    // Try looking for one associated with the view instead, if applicable
    val view = view
    if (view != null) {
        return Navigation.a(view)
    }

    // Reached only when the fragment has no view; a DialogFragment's window decor view is tried
    // last.
    val dialog = (this as? DialogFragment)?.dialog
    val dialogWindow = dialog?.window
    if (dialogWindow != null) {
        return Navigation.a(dialogWindow.decorView)
    }

    throw IllegalStateException("Fragment $this does not have a NavController set")
}
