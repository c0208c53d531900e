/*
 * Picks its behaviour by kind. Kind 0 pops up a DatingProfileEditingFragment in the child fragment
 * manager for the given phase. Any other kind treats p1 as a success flag and shows the error
 * dialog when it is false.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import android.os.Bundle
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingPhase
import com.drasaren.tomodoko.utility.popup

class DatingModifyPhaseListener(
    val fragment: DatingProfileModifyFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val phase = p1 as DatingProfileEditingPhase
                DatingProfileEditingFragment().popup(
                    fragment.childFragmentManager,
                    Bundle().apply {
                        // The phase is stored under the key targetEditingPhase, so the receiving
                        // fragment must read that same key.
                        putSerializable("targetEditingPhase", phase)
                    }
                )
            }
            else -> {
                if (!(p1 as Boolean)) fragment.showErrorDialog()
            }
        }
    }
}
