/*
 * Submits a list to one of two ListAdapter types picked by kind. Kind 0 casts to StatusAdapter
 * with icon models, and any other kind casts to StatusDurationAdapter with duration models.
 */
package com.drasaren.tomodoko.ui.profile.status

import androidx.recyclerview.widget.ListAdapter
import com.drasaren.tomodoko.ui.profile.status.adapter.StatusAdapter
import com.drasaren.tomodoko.ui.profile.status.adapter.StatusDurationAdapter

class StatusListSubmitter(
    private val adapter: ListAdapter<*, *>,
    private val kind: Int
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(list: List<Any>) {
        val submit: suspend () -> Unit = when (kind) {
            // The adapter cast is checked at runtime, but the list cast is not, because of type
            // erasure.
            0 -> ({ (adapter as StatusAdapter).submitList(list as List<StatusIconSelectorUiModel>) })
            else -> ({ (adapter as StatusDurationAdapter).submitList(list as List<StatusDurationSelectorUiModel>) })
        }
        submit()
    }
}
