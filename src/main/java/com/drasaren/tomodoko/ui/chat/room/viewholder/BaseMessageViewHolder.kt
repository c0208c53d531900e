package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme

/**
 * Base of the chat message rows.
 */
abstract class BaseMessageViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val context: Context get() = itemView.context

    /** Space above the row, in dp. */
    fun setTopMargin(dp: Float) {
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = context.convertDpToPx(dp)
            itemView.layoutParams = it
        }
    }

    fun getColorFromTheme(view: View, attr: Int): Int = view.getColorFromTheme(attr)
}
