/*
 * Binds the profile picture row. It labels the row, gives the picture view the item's name and
 * URL, and forwards taps on the picture to the caller's callback.
 */
package com.drasaren.tomodoko.ui.setting.account.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemAccountOptionPictureBinding
import com.drasaren.tomodoko.ui.setting.AccountSettingUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class AccountPictureViewHolder(private val binding: AdapterItemAccountOptionPictureBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: AccountSettingUiModel.PictureItem, onClicked: (AccountSettingUiModel) -> Unit): Unit = binding.run {
        // The context comes from the title view itself, because this holder keeps no context
        // field.
        titleTextView.text = titleTextView.context.getString(R.string.label_picture)
        profilePicture.apply {
            setContent(item.name, item.url)
            setOnSingleClickListener { onClicked(item) }
        }
    }
}
