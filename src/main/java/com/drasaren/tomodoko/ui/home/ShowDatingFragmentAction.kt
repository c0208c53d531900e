/*
 * Maps a request code to a dating screen: 40301 opens the profile editor and 40302 the opt-in
 * screen, each as a popup on the home fragment's child fragment manager; any other code shows an
 * error dialog.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.dating.opt.DatingProfileOptInFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup

class ShowDatingFragmentAction(
    private val requestCode: Int,
    private val homeFragment: HomeFragment
) {
    operator fun invoke() {
        when (requestCode) {

            40301 -> {
                // Using childFragmentManager ties the popup to the home fragment's lifecycle.
                DatingProfileEditingFragment().popup(
                    homeFragment.childFragmentManager,
                )
            }

            40302 -> {
                DatingProfileOptInFragment().popup(
                    homeFragment.childFragmentManager,
                )
            }

            else -> {
                // The code is appended in parentheses so the dialog shows which value went
                // unhandled, e.g. 40399 gives the load-error text followed by (40399).
                val errorContent =
                    homeFragment.getString(R.string.error_internal_load_data) + " ($requestCode)"
                DialogUtils.showDialog(
                    homeFragment.requireContext(),
                    errorContent
                )
            }
        }
    }
}
