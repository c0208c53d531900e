/*
 * Function object reading the personal status from a status detail; a null detail yields null.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail

object PersonalStatusExtractor : Function1<CurrentStatusIconDetail?, String?> {
    override fun invoke(p1: CurrentStatusIconDetail?): String? {
        return p1?.getPersonalStatus()
    }
}
