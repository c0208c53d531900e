/*
 * Binds a chat row that shows one of three encouragement strings, picked by an index.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemChatEncourageMessageBinding

class ViewHolderChatEncourageMessage(private val binding: AdapterItemChatEncourageMessageBinding) :
	RecyclerView.ViewHolder(binding.root) {
	fun bind(idx: Int) {
		// Indexes 0 and 1 get their own strings; any other value, such as 2, 5 or -1, falls back
		// to the third string.
		binding.descriptionTextView.setText(binding.descriptionTextView.context.getString(when (idx) {
			0 -> R.string.chat_encourage0
			1 -> R.string.chat_encourage1
			else -> R.string.chat_encourage2
		}))
	}
}
