/*
 * Pairs a cached status with whether its row shows as checked.
 */
package com.drasaren.tomodoko.widget

import com.drasaren.tomodoko.data.db.cache.StatusCache

data class FriendSelectorUiModel(
    val status: StatusCache,
    val isChecked: Boolean
)
