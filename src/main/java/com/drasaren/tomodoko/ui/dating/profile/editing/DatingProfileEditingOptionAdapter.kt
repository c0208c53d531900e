/*
 * Shows selectable profile options in a RecyclerView, one text label per EditingOptionUiModel with
 * a selected or unselected look. ListAdapter diffs each submitted list with ITEM_COMPARATOR, and
 * onBindViewHolder passes the item at a position to ViewHolder.bind. bind turns the model into
 * text, either a raw string or a string resource picked by an integer code, then applies selection
 * styling. A tap only reports the model through onSelect; the adapter never changes isSelected
 * itself.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemProfileEditingOptionBinding
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class DatingProfileEditingOptionAdapter(
    private val onSelect: (EditingOptionUiModel) -> Unit
) : ListAdapter<EditingOptionUiModel, DatingProfileEditingOptionAdapter.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Inner so bind can reach the adapter's onSelect; one holder is reused for different items
     * while scrolling.
     */
    inner class ViewHolder(
        private val binding: AdapterItemProfileEditingOptionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context
            get() = binding.root.context

        /**
         * Each branch sets both the background and the frame visibility, because a recycled holder
         * keeps whatever styling its previous item left behind.
         */
        private fun bindSelected(
            binding: AdapterItemProfileEditingOptionBinding,
            isSelected: Boolean
        ) {
            if (isSelected) {
                binding.contextTextView.background = null
                binding.selectedFrame.visibility = View.VISIBLE
            } else {
                // Unselected look: a rounded stroke shape tinted with the theme's card colour, and
                // the frame removed from layout.
                binding.contextTextView.setBackgroundResource(R.drawable.shape_rect_stroke_solid_white_radius_8)
                binding.contextTextView.backgroundTintList = ColorStateList.valueOf(
                    binding.contextTextView.getColorFromTheme(
                        R.attr.colorTomodokuCard
                    )
                )
                binding.selectedFrame.visibility = View.GONE
            }
        }

        fun bind(item: EditingOptionUiModel) {
            when (item) {
                is EditingOptionUiModel.BloodType -> {
                    binding.contextTextView.text = item.type
                    bindSelected(binding, item.isSelected)
                }

                is EditingOptionUiModel.EducationLevel -> {
                    // Known codes run from 10 to 40 in steps of 5; any other value, such as 0 or
                    // 12, shows the others label. A level of 25 shows the senior string.
                    binding.contextTextView.text = when (item.level) {
                        10 -> context.getString(R.string.adjective_profile_edu_level_phd)
                        15 -> context.getString(R.string.adjective_profile_edu_level_master)
                        20 -> context.getString(R.string.adjective_profile_edu_level_graduate)
                        25 -> context.getString(R.string.adjective_profile_edu_level_senior)
                        30 -> context.getString(R.string.adjective_profile_edu_level_vocational)
                        35 -> context.getString(R.string.adjective_profile_edu_level_junior)
                        40 -> context.getString(R.string.adjective_profile_edu_level_elementary)
                        else -> context.getString(R.string.adjective_profile_edu_level_others)
                    }
                    bindSelected(binding, item.isSelected)
                }

                is EditingOptionUiModel.MBTI -> {
                    binding.contextTextView.text = item.mbti
                    bindSelected(binding, item.isSelected)
                }

                is EditingOptionUiModel.RelationshipTarget -> {
                    // Targets 1 to 5 each have a string; 0, negatives and values above 5 show the
                    // not-the-focus string.
                    binding.contextTextView.text = when (item.target) {
                        1 -> context.getString(R.string.adjective_profile_relationship_target_friends)
                        2 -> context.getString(R.string.adjective_profile_relationship_target_new_friends)
                        3 -> context.getString(R.string.adjective_profile_relationship_target_long_term_relationship)
                        4 -> context.getString(R.string.adjective_profile_relationship_target_boy_friend_or_girl_friend)
                        5 -> context.getString(R.string.adjective_profile_relationship_target_casual_dating)
                        else -> context.getString(R.string.adjective_profile_relationship_target_not_the_focus)
                    }
                    bindSelected(binding, item.isSelected)
                }

                is EditingOptionUiModel.Sex -> {
                    // Values 1 to 3 map to named strings; any other value uses a numeric resource
                    // id directly.
                    binding.contextTextView.text = when (item.sex) {
                        1 -> context.getString(R.string.adjective_profile_sex_female)
                        2 -> context.getString(R.string.adjective_profile_sex_male)
                        3 -> context.getString(R.string.adjective_profile_sex_others)
                        else -> context.getString(2132019091)
                    }
                    bindSelected(binding, item.isSelected)
                }
            }

            // Bind listeners
            binding.root.setOnSingleClickListener {
                // Set on every bind so the lambda captures the current item, not the one this
                // recycled holder showed before.
                onSelect(item)
            }
        }
    }

    /**
     * attachToParent is false because RecyclerView attaches the view itself; the parent only
     * supplies layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterItemProfileEditingOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private const val TAG = "DatingProfileEditingOptionAdapter"
        /**
         * Both callbacks use the model's equals, so areContentsTheSame runs only for items already
         * equal and then always returns true.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<EditingOptionUiModel>() {
            override fun areItemsTheSame(oldItem: EditingOptionUiModel, newItem: EditingOptionUiModel) = oldItem == newItem
            override fun areContentsTheSame(oldItem: EditingOptionUiModel, newItem: EditingOptionUiModel) = oldItem == newItem
        }
    }
}
