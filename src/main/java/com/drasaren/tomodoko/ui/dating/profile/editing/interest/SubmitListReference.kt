/*
 * Acts as a suspend flow collector that hands each list to a ListAdapter. mode picks the concrete
 * adapter type to cast to.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.interest

import androidx.recyclerview.widget.ListAdapter

class SubmitListReference(
    private val adapter: ListAdapter<*, *>,
    private val mode: Int
) : suspend (List<Any?>) -> Unit {
    override suspend operator fun invoke(list: List<Any?>) {
        // 0：待選清單，其他：已選清單
        @Suppress("UNCHECKED_CAST")
        when (mode) {
            // A mode that doesn't match the adapter's real type throws ClassCastException. The
            // element cast is unchecked, so item types aren't verified here.
            0 -> (adapter as InterestToSelectAdapter).submitList(list as List<Nothing>)
            else -> (adapter as InterestSelectedAdapter).submitList(list as List<Nothing>)
        }
    }
}
