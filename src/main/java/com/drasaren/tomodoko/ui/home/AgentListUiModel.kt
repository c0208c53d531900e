/*
 * Sealed set of list rows: an agent profile, a subscription row with a nullable self profile, or a
 * string-resource title.
 */
package com.drasaren.tomodoko.ui.home

import androidx.annotation.StringRes
import com.drasaren.tomodoko.data.user.AgentProfile

sealed class AgentListUiModel {
  data class AgentItem(val profile: AgentProfile) : AgentListUiModel()
  data class SubscriptionItem(val selfProfile: AgentProfile?) : AgentListUiModel()
  data class TitleItem(@StringRes val stringResourceId: Int) : AgentListUiModel()
}
