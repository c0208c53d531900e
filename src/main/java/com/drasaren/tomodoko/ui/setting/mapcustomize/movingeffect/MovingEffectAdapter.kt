/*
 * Shows moving-effect choices as preview cards and passes the MovingEffectItem of a tapped,
 * unselected card to onSelect. Each bind styles the card from isSelected. The selected card shows
 * the frame and the checked icon with no background. Other cards get a rounded background tinted
 * from the theme and an unchecked icon. DiffUtil matches cards by item.type. The selection moves
 * only when the caller submits a new list.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemMovingEffectBinding
import com.drasaren.tomodoko.ui.setting.mapcustomize.MovingEffectUiModel
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class MovingEffectAdapter(private val onSelect: (MovingEffectItem) -> Unit) : ListAdapter<MovingEffectUiModel, MovingEffectAdapter.ViewHolder>(ITEM_COMPARATOR) {
    inner class ViewHolder(private val binding: AdapterItemMovingEffectBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(uiModel: MovingEffectUiModel) {
            binding.movingEffectImageView.setImageResource(uiModel.item.previewResourceId)
            binding.selectedFrame.isInvisible = uiModel.isSelected.not()
            // Both branches must set the background because holders are recycled. Otherwise a
            // holder that last showed an unselected card would keep its rounded, tinted background
            // when reused for the selected one.
            if (uiModel.isSelected) {
                binding.contentBackground.background = null
            } else {
                binding.contentBackground.setBackgroundResource(R.drawable.rounded_normal)
                // The tint is resolved from the surface_level2 theme attribute through the view on
                // every bind, rather than being cached.
                binding.contentBackground.backgroundTintList = ColorStateList.valueOf(binding.contentBackground.getColorFromTheme(R.attr.surface_level2))
            }
            binding.checkbox.apply {
                if (uiModel.isSelected) setImageResource(R.drawable.ic_mix_mappin_stamp_checked)
                else setImageResource(R.drawable.ic_mix_mappin_stamp_unchecked)
            }
            // The listener captures this bind's uiModel. Taps on the already selected card are
            // ignored, so onSelect fires only on a change.
            binding.root.setOnSingleClickListener {
                if (!uiModel.isSelected) onSelect(uiModel.item)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(AdapterItemMovingEffectBinding.inflate(inflater, parent, false))
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<MovingEffectUiModel>() {
            override fun areItemsTheSame(oldItem: MovingEffectUiModel, newItem: MovingEffectUiModel): Boolean {
                // Matching on item.type means two entries with the same type count as one item to
                // DiffUtil.
                return oldItem.item.type == newItem.item.type
            }

            override fun areContentsTheSame(oldItem: MovingEffectUiModel, newItem: MovingEffectUiModel): Boolean {
                return oldItem == newItem
            }
        }
    }
}
