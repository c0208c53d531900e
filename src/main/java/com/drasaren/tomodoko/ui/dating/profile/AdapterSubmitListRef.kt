/*
 * Routes a list to one of two concrete adapter types chosen by an integer tag, so a holder of a
 * plain ListAdapter can still submit lists.
 */
package com.drasaren.tomodoko.ui.dating.profile

import androidx.recyclerview.widget.ListAdapter
import com.drasaren.tomodoko.ui.dating.profile.action.ProfileActionAdapter
import com.drasaren.tomodoko.ui.dating.profile.info.ProfileInfoAdapter

class AdapterSubmitListRef(
    private val adapter: ListAdapter<*, *>,
    private val type: Int
) {

    // Type 0 targets the action adapter, any other type the info adapter.
    @Suppress("UNCHECKED_CAST")
    fun submitList(list: List<Any?>) {
        // Precondition: the tag must match the adapter's real class, or the cast throws
        // ClassCastException.
        when (type) {
            0 -> (adapter as ProfileActionAdapter).submitList(list as List<Nothing>)
            else -> (adapter as ProfileInfoAdapter).submitList(list as List<Nothing>)
        }
    }
}
