/*
 * Works as a no-argument callback: kind 0 shows the fragment's error dialog, and every other kind
 * calls its onBackPressed.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

class DatingModifyBackAction(
    val fragment: DatingProfileModifyFragment,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.showErrorDialog()
            1 -> fragment.onBackPressed()
            2 -> fragment.onBackPressed()
            else -> fragment.onBackPressed()
        }
    }
}
