package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.home.AgentListUiModel

internal object AgentListToUiListMapper {
    // Prepends a title row (string resource id) when the list is not empty
    val instance = fun(data: List<AgentProfile>?): List<AgentListUiModel>? {
        // Null input returns null; empty input returns an empty list with no title row; list order
        // is kept.
        return data?.map<AgentProfile, AgentListUiModel> { AgentListUiModel.AgentItem(it) }?.toMutableList()
            ?.apply { if (isNotEmpty()) add(0, AgentListUiModel.TitleItem(2132019067)) }
    }
}
