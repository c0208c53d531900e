/*
 * Shows a new StaySearchFragment as a popup in the profile sheet's child fragment manager, passing
 * the optional bundle through.
 */
package com.drasaren.tomodoko.ui.profile

import android.os.Bundle
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.utility.popup

class OpenStaySearchCoroutine(val sheet: ProfileBottomSheet, val bundle: Bundle?) {
    suspend operator fun invoke(){
        StaySearchFragment().popup(sheet.childFragmentManager, bundle)
    }
}
