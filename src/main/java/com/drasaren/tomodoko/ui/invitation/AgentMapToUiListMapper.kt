package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.home.AgentListUiModel

internal object AgentMapToUiListMapper {
    // Prepends a title row (string resource id) when the list is not empty
    val instance = fun(data: Map<Int, AgentProfile>?): List<AgentListUiModel>? {
        // Null input returns null; empty input returns an empty list with no title; rows follow
        // map iteration order.
        return data?.map<Int, AgentProfile, AgentListUiModel> { AgentListUiModel.AgentItem(it.value) }?.toMutableList()
            ?.apply { if (isNotEmpty()) add(0, AgentListUiModel.TitleItem(2132018632)) }
    }
}
