/*
 * Bundles the query, the selected ids and the profile list into a single triple, with no
 * filtering.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.data.user.AgentProfile

internal object TagFriendInitAdapter {
    suspend operator fun invoke(
        query: String,
        selected: Set<Int>,
        list: List<AgentProfile>,
    ): Triple<String, Set<Int>, List<AgentProfile>> = Triple(query, selected, list)
}
