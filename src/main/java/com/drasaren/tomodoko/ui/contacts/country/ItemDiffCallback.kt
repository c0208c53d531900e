/*
 * Compares rows by full equality, so two rows count as the same item only when all three fields
 * match.
 */
package com.drasaren.tomodoko.ui.contacts.country

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<CountryDetail>() {
    override fun areContentsTheSame(
        oldItem: CountryDetail,
        newItem: CountryDetail,
    ) = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: CountryDetail,
        newItem: CountryDetail,
    ) = oldItem == newItem
}
