/*
 * Maps each pops detail to a PopsFrom that carries its count, type and invitee, keeping list
 * order; an empty list maps to an empty list.
 */
package com.drasaren.tomodoko.ui.pops

import com.drasaren.tomodoko.data.user.pops.PopsDetail
import com.drasaren.tomodoko.data.user.pops.PopsFrom

object PopsDetailMapper : (List<PopsDetail>) -> List<PopsFrom> {
    override fun invoke(popsDetails: List<PopsDetail>): List<PopsFrom> =
        popsDetails.map { detail ->
            PopsFrom(
                detail.count,
                detail.type,
                detail.invitee,
            )
        }
}
