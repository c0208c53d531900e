/*
 * Reads one callback argument according to a mode fixed at construction: 0 fetches a profile for a
 * string, 1 shows an error dialog, 2 toggles loading, and any other mode searches.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import com.drasaren.tomodoko.utility.DialogUtils

class AddContactsResultHandler(
    private val fragment: AddFriendByContactsFragment,
    private val mode: Int,
) : Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?) {
        when (mode) {
            0 -> fragment.viewModel.getProfileByAddressee(p1 as String)
            // p1 is the error code of the failed request
            1 -> with(DialogUtils) {
                fragment.showDialog(
                    when (p1 as Int?) {
                        40400 -> fragment.getString(2132019427)
                        else -> fragment.getString(2132017739)
                    }
                )
            }
            2 -> fragment.showLoading(p1 as Boolean)
            else -> p1?.let { fragment.viewModel.search(it as String) }
        }
    }
}
