/*
 * Routes view-model events to a SetSpecialPlaceFragment by the fixed kind given at construction.
 * Kind 0 toggles the loading view, kind 1 shows an error dialog, and any other kind opens the
 * result page.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

class FragmentEventHandler(
    private val fragment: SetSpecialPlaceFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.showLoading(value as Boolean)
            // Codes 997 and 996 get specific messages with an OK button. Any other code, including
            // null, shows the general error without a button text.
            1 -> when (value as Int?) {
                997 -> with(DialogUtils) { fragment.showDialog(
                    message = fragment.getString(R.string.err_max_addresses_reached),
                    btnText = fragment.getString(R.string.OK)
                ) }

                996 -> with(DialogUtils) { fragment.showDialog(
                    message = fragment.getString(R.string.err_has_inactive_records_while_changing_address),
                    btnText = fragment.getString(R.string.OK)
                ) }

                else -> with(DialogUtils) { fragment.showDialog(
                    message = fragment.getString(R.string.error_general)
                ) }
            }

            else -> fragment.toResultPage()
        }
    }
}
