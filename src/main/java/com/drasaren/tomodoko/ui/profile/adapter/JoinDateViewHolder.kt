/*
 * Plain view holder for the join-date row that exposes its binding to the code that fills it.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.databinding.AdapterItemJoinDateBinding

class JoinDateViewHolder(
    val binding: AdapterItemJoinDateBinding
) : RecyclerView.ViewHolder(binding.root)
