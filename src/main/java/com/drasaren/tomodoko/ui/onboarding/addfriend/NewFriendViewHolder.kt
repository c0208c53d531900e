/*
 * Holds the new-friend item binding, so an adapter can reach its views through binding.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemNewFriendBinding

class NewFriendViewHolder(val binding: AdapterItemNewFriendBinding) : RecyclerView.ViewHolder(
    binding.root
)
