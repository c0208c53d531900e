/*
 * Tells the list adapter when rows changed; both checks use data-class equality, so a change in
 * any field counts as a different item.
 */
package com.drasaren.tomodoko.ui.setting.aboutus

import androidx.recyclerview.widget.DiffUtil

class AboutUsOptionDiffCallback : DiffUtil.ItemCallback<AboutUsOptionItem>() {
    override fun areItemsTheSame(
        oldItem: AboutUsOptionItem,
        newItem: AboutUsOptionItem
    ) = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: AboutUsOptionItem,
        newItem: AboutUsOptionItem
    ) = oldItem == newItem
}
