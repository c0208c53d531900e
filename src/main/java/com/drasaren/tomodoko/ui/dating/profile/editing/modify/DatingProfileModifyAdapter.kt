/*
 * Shows a profile-modification list in a RecyclerView, one row per ProfileModifyUiModel item, and
 * reports which section the user wants to edit. getItemViewType turns each item subtype into a
 * layout resource id. onCreateViewHolder switches on that same id to build the matching holder,
 * and onBindViewHolder casts the holder back before binding. Field rows and section titles pass
 * their DatingProfileEditingPhase to the onEditClicked callback given at construction. Lists
 * arrive through ListAdapter, so ITEM_COMPARATOR decides which rows are kept, moved or redrawn
 * when a new list is submitted.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.dating.InterestTag
import com.drasaren.tomodoko.databinding.AdapterItemProfileModificationInfoBinding
import com.drasaren.tomodoko.databinding.AdapterItemProfileModificationRelationshipTargetBinding
import com.drasaren.tomodoko.databinding.AdapterItemProfileModificationTitleBinding
import com.drasaren.tomodoko.databinding.AdapterProfileTagHolderBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingPhase
import com.drasaren.tomodoko.ui.dating.profile.editing.sex.Sex
import com.drasaren.tomodoko.ui.dating.profile.tag.ProfileTagsItemAdapter
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Adapter for the Dating Profile Modification screen.
 * Handles displaying the profile with edit options for each section.
 */
class DatingProfileModifyAdapter(
    private val onEditClicked: (DatingProfileEditingPhase) -> Unit
) : ListAdapter<ProfileModifyUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * The view type is the layout resource id itself, which is what lets onCreateViewHolder pick a
     * holder by switching on the same ids. Any other subtype falls back to the title layout.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ProfileModifyUiModel.MainTitleItem -> R.layout.adapter_item_profile_modification_title
        is ProfileModifyUiModel.SubTitleItem -> R.layout.adapter_item_profile_modification_info
        is ProfileModifyUiModel.RelationshipTargetItem -> R.layout.adapter_item_profile_modification_relationship_target
        is ProfileModifyUiModel.InterestTagsItem -> R.layout.adapter_profile_tag_holder
        else -> R.layout.adapter_item_profile_modification_title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An unrecognised view type is inflated as a main title holder, matching the fallback in
        // getItemViewType.
        return when (viewType) {
            R.layout.adapter_item_profile_modification_info -> {
                ViewHolderSubTitle(AdapterItemProfileModificationInfoBinding.inflate(inflater, parent, false))
            }

            R.layout.adapter_item_profile_modification_title -> {
                ViewHolderMainTitle(AdapterItemProfileModificationTitleBinding.inflate(inflater, parent, false))
            }

            R.layout.adapter_item_profile_modification_relationship_target -> {
                ViewHolderRelationshipTarget(
                    AdapterItemProfileModificationRelationshipTargetBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            R.layout.adapter_profile_tag_holder -> {
                ViewHolderInterestTags(
                    AdapterProfileTagHolderBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            else -> {
                ViewHolderMainTitle(AdapterItemProfileModificationTitleBinding.inflate(inflater, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The safe casts mean a holder of the wrong class is skipped silently instead of throwing.
        // An item of any subtype not listed here binds nothing.
        when (item) {
            is ProfileModifyUiModel.MainTitleItem -> (holder as? ViewHolderMainTitle)?.bind(item)
            is ProfileModifyUiModel.RelationshipTargetItem -> (holder as? ViewHolderRelationshipTarget)?.bind(item.target)
            is ProfileModifyUiModel.SubTitleItem -> (holder as? ViewHolderSubTitle)?.bind(item)
            is ProfileModifyUiModel.InterestTagsItem -> (holder as? ViewHolderInterestTags)?.bind(item.tags)
        }
    }

    /**
     * Binds one profile field row: an icon chosen by phase, the current value or a placeholder,
     * and an edit button.
     */
    inner class ViewHolderSubTitle(private val binding: AdapterItemProfileModificationInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Read from the root on each access, so it is always the context of the view currently
         * attached.
         */
        private val context: Context
            get() = binding.root.context

        fun bind(uiModel: ProfileModifyUiModel.SubTitleItem) {
            // Company and job title share one icon, and so do school and education level. The sex
            // icon is derived from the displayed text rather than the phase. Phases not listed set
            // no icon, so a recycled row keeps the previous item's icon.
            when (uiModel.phase) {
                DatingProfileEditingPhase.SEX -> binding.iconImageView.setImageResource(
                    Sex.getIconResIdFromDisplayingSex(
                        context,
                        uiModel.currentDisplayData
                    )
                )

                DatingProfileEditingPhase.BIRTHDAY -> binding.iconImageView.setImageResource(R.drawable.ic_item_birthday)
                DatingProfileEditingPhase.MBTI -> binding.iconImageView.setImageResource(R.drawable.ic_item_mbti)
                DatingProfileEditingPhase.BLOOD_TYPE -> binding.iconImageView.setImageResource(R.drawable.ic_item_blood)
                DatingProfileEditingPhase.COMPANY, DatingProfileEditingPhase.JOB_TITLE -> binding.iconImageView.setImageResource(
                    R.drawable.ic_item_company
                )

                DatingProfileEditingPhase.SCHOOL, DatingProfileEditingPhase.EDUCATION_LEVEL -> binding.iconImageView.setImageResource(
                    R.drawable.ic_item_school
                )

                else -> {}
            }

            // The "not in given options" string counts as empty. For example, a null value or
            // exactly that string shows the phase's bubble title and reveals emptyTagTextView. Any
            // other text is shown as is and hides that label.
            val hasDisplayData = uiModel.currentDisplayData != null &&
                    uiModel.currentDisplayData != context.getString(R.string.dating_profile_editing_not_in_given_options)


            binding.contentTextView.text =
                if (hasDisplayData) uiModel.currentDisplayData else getDefaultString(uiModel.phase)
            binding.emptyTagTextView.isVisible = !hasDisplayData

            // The listener is replaced on every bind, so a recycled row reports the phase of the
            // item it now shows.
            binding.btnEdit.setOnSingleClickListener {
                onEditClicked(uiModel.phase)
            }
        }

        /**
         * Supplies the placeholder text for an empty field row. Phases without a title here yield
         * an empty string.
         */
        private fun getDefaultString(phase: DatingProfileEditingPhase): String {
            return when (phase) {
                DatingProfileEditingPhase.SEX -> context.getString(R.string.dating_profile_editing_bubble_title_sex)
                DatingProfileEditingPhase.BIRTHDAY -> context.getString(R.string.dating_profile_editing_bubble_title_birthday)
                DatingProfileEditingPhase.MBTI -> context.getString(R.string.dating_profile_editing_bubble_title_mbti)
                DatingProfileEditingPhase.BLOOD_TYPE -> context.getString(R.string.dating_profile_editing_bubble_title_blood_type)
                DatingProfileEditingPhase.COMPANY -> context.getString(R.string.dating_profile_editing_bubble_title_company)
                DatingProfileEditingPhase.JOB_TITLE -> context.getString(R.string.dating_profile_editing_bubble_title_job_title)
                DatingProfileEditingPhase.SCHOOL -> context.getString(R.string.dating_profile_editing_bubble_title_school)
                DatingProfileEditingPhase.EDUCATION_LEVEL -> context.getString(R.string.dating_profile_editing_bubble_title_education_level)
                else -> ""
            }
        }
    }

    inner class ViewHolderRelationshipTarget(private val binding: AdapterItemProfileModificationRelationshipTargetBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context: Context
            get() = binding.root.context

        /**
         * Maps the stored target code to its label: 1 gives female, 3 gives non-binary and 6 gives
         * not sure. Any value outside 1 to 6, such as 0 or 7, shows the "not in given options"
         * text.
         */
        fun bind(target: Int) {
            binding.targetTextView.text = when (target) {
                1 -> context.getString(R.string.relationship_female)
                2 -> context.getString(R.string.relationship_male)
                3 -> context.getString(R.string.relationship_non_binary)
                4 -> context.getString(R.string.relationship_lgbtq)
                5 -> context.getString(R.string.relationship_asexual)
                6 -> context.getString(R.string.relationship_not_sure)
                else -> context.getString(R.string.dating_profile_editing_not_in_given_options)
            }
        }
    }

    inner class ViewHolderMainTitle(private val binding: AdapterItemProfileModificationTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context: Context
            get() = binding.root.context

        fun bind(uiModel: ProfileModifyUiModel.MainTitleItem) {
            // A null phase marks the basic-info heading, which has no edit button. Phases other
            // than these three leave both the title text and the button visibility from whatever
            // the row showed before.
            when (uiModel.phase) {
                null -> {
                    binding.titleTextView.text = context.getString(R.string.dating_profile_editing_bubble_title_basic_info)
                    binding.btnEdit.isVisible = false
                }

                DatingProfileEditingPhase.RELATIONSHIP_TARGET -> {
                    binding.titleTextView.text = context.getString(R.string.dating_profile_editing_bubble_title_relationship_target)
                    binding.btnEdit.isVisible = true
                }

                DatingProfileEditingPhase.INTEREST_TAGS -> {
                    binding.titleTextView.text = context.getString(R.string.dating_profile_editing_bubble_title_interest_tags)
                    binding.btnEdit.isVisible = true
                }

                else -> {}
            }

            // The listener is set even when the button is hidden. For a null phase a click does
            // nothing.
            binding.btnEdit.setOnSingleClickListener {
                uiModel.phase?.let { onEditClicked(it) }
            }
        }
    }

    inner class ViewHolderInterestTags(private val binding: AdapterProfileTagHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A new tag adapter and layout manager are created on every bind, so no state carries over
         * between recycled rows.
         */
        fun bind(tags: List<InterestTag>) {
            val tagsAdapter = ProfileTagsItemAdapter()
            tagsAdapter.submitList(tags)
            binding.recyclerView.apply {
                // The flexbox settings lay tags out left to right, wrap them onto new lines when a
                // row is full, and align them to the start.
                val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
                    flexWrap = FlexWrap.WRAP
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                    alignItems = AlignItems.FLEX_START
                }

                layoutManager = flexboxLayoutManager
                adapter = tagsAdapter
                itemAnimator = null
            }
        }
    }

    companion object {
        private const val TAG = "DatingProfileModifyAdapter"

        /**
         * Two items of different subtypes are never the same item. Title and field rows keep their
         * identity through their phase, so an edited value is redrawn in place. Tag and
         * relationship rows count as the same only when their tags or target are equal. A changed
         * tag list is therefore treated as one row removed and another inserted.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ProfileModifyUiModel>() {
            override fun areItemsTheSame(
                oldItem: ProfileModifyUiModel,
                newItem: ProfileModifyUiModel
            ): Boolean {
                return (oldItem is ProfileModifyUiModel.MainTitleItem && newItem is ProfileModifyUiModel.MainTitleItem &&
                        newItem.phase == oldItem.phase) ||
                        (oldItem is ProfileModifyUiModel.SubTitleItem && newItem is ProfileModifyUiModel.SubTitleItem &&
                                newItem.phase == oldItem.phase) ||
                        (oldItem is ProfileModifyUiModel.InterestTagsItem && newItem is ProfileModifyUiModel.InterestTagsItem && newItem.tags == oldItem.tags) ||
                        (oldItem is ProfileModifyUiModel.RelationshipTargetItem && newItem is ProfileModifyUiModel.RelationshipTargetItem && oldItem.target == newItem.target)
            }

            override fun areContentsTheSame(
                oldItem: ProfileModifyUiModel,
                newItem: ProfileModifyUiModel
            ): Boolean {
                // Relies on the model's own equals, so any changed property redraws the row.
                return oldItem == newItem
            }
        }
    }
}
