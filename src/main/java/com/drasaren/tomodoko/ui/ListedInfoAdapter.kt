/*
 * Shows a list of strings, each as a row with an icon and text, diffed by ListAdapter. An optional
 * color tints both the icon and the text. The text size also scales the icon relative to the 14sp
 * default. Every row uses the same constructor color, size and image.
 */
package com.drasaren.tomodoko.ui

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemListedInfoBinding

/**
 *  A visual info list with text and an image.
 */
class ListedInfoAdapter(
    private val textColor: Int? = null,
    private val textSizeInSp: Float = DEFAULT_TEXT_SIZE,
    private val imgResId: Int = R.drawable.ic_check_mark
) :
    ListAdapter<String, ListedInfoAdapter.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        private const val DEFAULT_TEXT_SIZE = 14f
        /**
         * Strings are their own identity, so both checks use equality; duplicate strings look like
         * the same item to the differ.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        }
    }

    inner class ViewHolder(private val binding: AdapterItemListedInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            // Without textColor neither the tint nor the text color is set, so the layout's
            // defaults stay.
            textColor?.run {
                binding.checkSignImageView.imageTintList = ColorStateList.valueOf(this)
            }
            binding.checkSignImageView.setImageResource(imgResId)
            // The icon scales with the text: 21sp gives 21 / 14 = 1.5 on both axes, and the 14sp
            // default gives 1.0.
            binding.checkSignImageView.scaleX = textSizeInSp / DEFAULT_TEXT_SIZE
            binding.checkSignImageView.scaleY = textSizeInSp / DEFAULT_TEXT_SIZE
            textColor?.run {
                binding.contentTextView.setTextColor(this)
            }
            binding.contentTextView.text = item
            binding.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = AdapterItemListedInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
