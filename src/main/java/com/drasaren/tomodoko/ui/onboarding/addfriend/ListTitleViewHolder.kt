/*
 * Holds the list-title item binding, so an adapter can reach its views through binding.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemListTitleBinding

class ListTitleViewHolder(val binding: AdapterItemListTitleBinding) : RecyclerView.ViewHolder(
    binding.root
)
