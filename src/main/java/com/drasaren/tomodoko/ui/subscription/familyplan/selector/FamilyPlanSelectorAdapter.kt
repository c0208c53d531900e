/*
 * Shows one row per family plan, with the manager's picture and a title built from the manager's
 * name; tapping a row passes that row's familyId to onSelect. ListAdapter compares each submitted
 * list with the previous one using ITEM_COMPARATOR. Rows are matched by familyId, and a matched
 * row is redrawn only when its model is no longer equal. onBindViewHolder hands each model to
 * ViewHolder.bind, which sets the views and the click listener.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.selector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemFamilyPlanSelectorBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class FamilyPlanSelectorAdapter (val onSelect: (familyId: Long) -> Unit) :
    ListAdapter<FamilyPlanSelectorUiModel, FamilyPlanSelectorAdapter.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        /**
         * Identity and content are checked separately: if a row keeps its familyId but gets a
         * changed manager, it is rebound in place rather than removed and inserted.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<FamilyPlanSelectorUiModel>() {
            override fun areItemsTheSame(
                oldItem: FamilyPlanSelectorUiModel,
                newItem: FamilyPlanSelectorUiModel
            ): Boolean {
                return oldItem.familyId == newItem.familyId
            }

            override fun areContentsTheSame(
                oldItem: FamilyPlanSelectorUiModel,
                newItem: FamilyPlanSelectorUiModel
            ): Boolean =
                oldItem == newItem
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to its hierarchy itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(
            AdapterItemFamilyPlanSelectorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Declared inner so bind can call the adapter's onSelect callback.
     */
    inner class ViewHolder(private val binding: AdapterItemFamilyPlanSelectorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Read from the root view on each access, so the holder keeps no separate Context
         * reference.
         */
        private val context: Context
            get() = binding.root.context

        fun bind(uiModel: FamilyPlanSelectorUiModel) {
            with(uiModel) {
                binding.profilePicture.setContent(manager.name, manager.pictureUrl)
                // The listener is set again on every bind, so a recycled view reports the familyId
                // of the row it now shows.
                binding.root.setOnSingleClickListener { onSelect(familyId) }
                binding.planTitleTextView.text = context.getString(R.string.s_family_plan, manager.name)
            }
        }
    }
}
