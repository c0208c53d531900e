/*
 * Sets the stored location tag count back to zero whenever invoked.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.utility.SharedPrefUtils

object ResetLocationTagsAction: Function0<Unit> {
    override fun invoke() {
        SharedPrefUtils.setLocationTagsCount(0)
    }
}
