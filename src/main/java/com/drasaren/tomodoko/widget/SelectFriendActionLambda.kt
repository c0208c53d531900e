package com.drasaren.tomodoko.widget

import com.drasaren.tomodoko.data.db.cache.StatusCache

/**
 * Lambda that forwards a (StatusCache, isChecked) call to callback
 * as [SelectFriendUiAction.Select].
 */
internal class SelectFriendActionLambda(
    private val callback: (SelectFriendUiAction) -> Unit,
) : (StatusCache, Boolean) -> Unit {
    /**
     * Each checkbox change becomes a Select action carrying the status and its checked state.
     */
    override fun invoke(status: StatusCache, isChecked: Boolean) {
        callback(SelectFriendUiAction.Select(status, isChecked))
    }
}
