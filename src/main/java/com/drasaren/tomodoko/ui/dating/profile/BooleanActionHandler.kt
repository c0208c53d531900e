/*
 * Routes a Boolean callback to the profile sheet: kind 0 shows or hides the loading state, and any
 * other kind shows the user-not-exist dialog only when the value is true.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.utility.DialogUtils

class BooleanActionHandler(
    private val sheet: DatingProfileBottomSheet,
    private val kind: Int,
) : ((Boolean) -> Unit) {
    override fun invoke(p1: Boolean) {
        when (kind) {
            0 -> sheet.showLoading(p1)
            else -> {
                // A false value does nothing for non-zero kinds.
                if (p1) {
                    with(DialogUtils) { sheet.showDialog(sheet.getString(com.drasaren.tomodoko.R.string.body_user_not_exist)) }
                }
            }
        }
    }
}
