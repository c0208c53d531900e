/*
 * Runs one of three reactions depending on the integer type it was built with. Type 0 casts the
 * data to String and asks the view model for that addressee's profile. Type 1 casts it to Boolean
 * and shows or hides loading. Any other type shows an error dialog.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

class ContactAddresseeCallback(
    private val fragment: AddFirstFriendByContactFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (type) {
            LINE_ONCLICK -> {
                with(fragment.viewModel) {
                    getProfileByAddressee(data as String)
                }
            }

            LOADING -> with(fragment) {
                showLoading(data as Boolean)
            }

            else -> {
                val errorText =
                    if ((data as Int?) != 40400) R.string.error_unknown
                    else R.string.line_app_not_installed_msg

                with(DialogUtils) { fragment.showDialog(fragment.getString(errorText)
                ) }
            }
        }
    }

    companion object {
        private const val LINE_ONCLICK = 0
        private const val LOADING = 1
    }
}
