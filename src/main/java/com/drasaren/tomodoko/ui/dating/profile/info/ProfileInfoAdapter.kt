/*
 * Shows a profile's info sections in a RecyclerView, as a ListAdapter over ProfileInfoUiModel
 * items. getItemViewType maps each item subtype to a layout resource id. onCreateViewHolder uses
 * that id to choose the binding and holder, and onBindViewHolder casts the holder back according
 * to the item subtype. These three methods must stay in step, or a cast will fail.
 */
package com.drasaren.tomodoko.ui.dating.profile.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemProfileBasicInfoBinding
import com.drasaren.tomodoko.databinding.AdapterItemProfileLoadingBinding
import com.drasaren.tomodoko.databinding.AdapterItemProfilePersonalInfoBinding
import com.drasaren.tomodoko.databinding.AdapterItemRelationshipTargetJointBinding
import com.drasaren.tomodoko.ui.dating.profile.ProfileInfoUiModel
import com.drasaren.tomodoko.ui.dating.profile.info.viewholder.BasicInfoViewHolder
import com.drasaren.tomodoko.ui.dating.profile.info.viewholder.PersonalInfoViewHolder
import com.drasaren.tomodoko.ui.dating.profile.info.viewholder.ProfileLoadingViewHolder
import com.drasaren.tomodoko.ui.dating.profile.info.viewholder.RelationTargetViewHolder

class ProfileInfoAdapter(
    private val onViewHistoryClicked: () -> Unit
) : ListAdapter<ProfileInfoUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * The layout id serves as the view type, so the two relationship-target subtypes share one
     * view type and their holders are recycled between them; any subtype not listed here falls
     * back to the personal-info layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ProfileInfoUiModel.Basic -> R.layout.adapter_item_profile_basic_info
            is ProfileInfoUiModel.TargetAndLikability -> R.layout.adapter_item_relationship_target_joint
            is ProfileInfoUiModel.TargetAndViewHistory -> R.layout.adapter_item_relationship_target_joint
            is ProfileInfoUiModel.Loading -> R.layout.adapter_item_profile_loading
            else -> R.layout.adapter_item_profile_personal_info
        }
    }

    /**
     * Each cast matches the holder created for that view type; the loading row has no data to
     * bind. The fallback uses a safe cast, so bind is skipped rather than throwing if the holder
     * is not a PersonalInfoViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ProfileInfoUiModel.Basic -> (holder as BasicInfoViewHolder).bind(item)
            is ProfileInfoUiModel.TargetAndLikability -> (holder as RelationTargetViewHolder).bind(item)
            is ProfileInfoUiModel.TargetAndViewHistory -> (holder as RelationTargetViewHolder).bind(item)
            is ProfileInfoUiModel.Loading -> {

            }
            else -> (holder as? PersonalInfoViewHolder)?.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every branch inflates with attachToParent false, because RecyclerView attaches the item
        // view itself.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.adapter_item_profile_basic_info -> {
                val binding =
                    AdapterItemProfileBasicInfoBinding.inflate(inflater, parent, false)
                BasicInfoViewHolder(binding)
            }

            R.layout.adapter_item_profile_loading -> {
                val binding =
                    AdapterItemProfileLoadingBinding.inflate(inflater, parent, false)
                ProfileLoadingViewHolder(binding)
            }

            R.layout.adapter_item_relationship_target_joint -> {
                val binding =
                    AdapterItemRelationshipTargetJointBinding.inflate(inflater, parent, false)
                // Only this holder receives onViewHistoryClicked, for both target subtypes.
                RelationTargetViewHolder(binding, onViewHistoryClicked)
            }

            else -> {
                val binding =
                    AdapterItemProfilePersonalInfoBinding.inflate(inflater, parent, false)
                PersonalInfoViewHolder(binding)
            }
        }
    }

    companion object {
        private const val TAG = "ProfileInfoAdapter"

        /**
         * Both callbacks compare by equality, so an item whose content changes is not matched to
         * its old version. DiffUtil reports it as removed and inserted rather than changed, and
         * areContentsTheSame is reached only for equal items, where it returns true.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ProfileInfoUiModel>() {
            override fun areItemsTheSame(oldItem: ProfileInfoUiModel, newItem: ProfileInfoUiModel): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: ProfileInfoUiModel, newItem: ProfileInfoUiModel): Boolean = oldItem == newItem
        }
    }
}
