/*
 * Passes an untyped list emission to the matching adapter's submitList. Type 0 treats the adapter
 * and list as astro sign types, and any other value treats them as MBTI types.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import androidx.recyclerview.widget.ListAdapter

class SubmitListReference(
    private val adapter: ListAdapter<*, *>,
    private val adapterType: Int  // 0 = Astro, 1 = MBTI
): suspend (List<Any?>) -> Unit {
    override suspend fun invoke(list: List<Any?>) {
        when (adapterType) {
            0 -> {
                // The adapter cast fails immediately on a mismatch. The list cast is not checked
                // because of erasure, so a wrong element type fails only when the adapter reads an
                // item.
                @Suppress("UNCHECKED_CAST")
                (adapter as AstroSignFilterOptionAdapter).submitList(list as List<AstroSignOptionUiModel>)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (adapter as MBTIFilterOptionAdapter).submitList(list as List<MBTIOptionUIModel>)
            }
        }
    }
}
