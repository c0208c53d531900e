/*
 * User actions from the friend selector: a new search query, or one row's checkbox change.
 */
package com.drasaren.tomodoko.widget

import com.drasaren.tomodoko.data.db.cache.StatusCache

sealed class SelectFriendUiAction {
    data class Search(val query: String) : SelectFriendUiAction()
    data class Select(val status: StatusCache, val isChecked: Boolean) : SelectFriendUiAction()
}
