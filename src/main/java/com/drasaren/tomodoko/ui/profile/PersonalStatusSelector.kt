package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail

/**
 * Selects the personal status of a status icon detail, or null when there is
 * no detail.
 */
class PersonalStatusSelector :
  (CurrentStatusIconDetail?) -> String? {
  override fun invoke(statusIconDetail: CurrentStatusIconDetail?): String? = statusIconDetail?.getPersonalStatus()

  companion object {
    /**
     * The selector keeps no state, so one shared instance serves every caller.
     */
    val personalStatus = PersonalStatusSelector()
  }
}
