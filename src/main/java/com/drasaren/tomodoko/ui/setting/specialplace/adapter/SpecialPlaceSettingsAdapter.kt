/*
 * Builds the special-place settings list from two kinds of SpecialLandmarkSettingUiModel. History
 * items are places already saved as UserLocationsResult, and NewPlace items offer a LandmarkType
 * that can be added. getItemViewType maps each kind to a layout resource id, onCreateViewHolder
 * inflates the binding for that id, and onBindViewHolder fills it in. Tapping anywhere on a
 * History row passes its result to onHistory, while a NewPlace row reports its type to onNewPlace
 * only through its add button.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.AdapterItemSpecialLandmarkBinding
import com.drasaren.tomodoko.databinding.AdapterItemSpecialLandmarkHistoryBinding
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialLandmarkSettingUiModel
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils.LandmarkType

/**
 * Item may from LocationsResult or Enum LandmarkType
 */

class SpecialPlaceSettingsAdapter(
    private val onHistory: (UserLocationsResult) -> Unit,
    private val onNewPlace: (LandmarkType) -> Unit
) : ListAdapter<SpecialLandmarkSettingUiModel, ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Layout ids serve as view types, and onCreateViewHolder reads the same ids back. The when has
     * no else, so History and NewPlace are the only model kinds.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SpecialLandmarkSettingUiModel.History -> R.layout.adapter_item_special_landmark_history
            is SpecialLandmarkSettingUiModel.NewPlace -> R.layout.adapter_item_special_landmark
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Each branch casts the holder to the type that onCreateViewHolder builds for that view
        // type; a holder that fails the cast is left unbound.
        when (val uiModel = getItem(position)) {
            is SpecialLandmarkSettingUiModel.History -> {
                (viewHolder as? SpecialLandmarkHistoryViewHolder)?.apply {
                    val context = binding.root.context

                    binding.root.setOnClickListener {
                        onHistory(uiModel.result)
                    }

                    uiModel.result.mapIconResource?.let {
                        binding.landmarkImageView.setImageResource(it)
                    }

                    // The place text comes from the result's own getPlaceDesc with the row's
                    // context; the image is replaced only when mapIconResource is non-null.
                    binding.typeTextView.text = uiModel.result.getPlaceDesc(context)
                }
            }

            is SpecialLandmarkSettingUiModel.NewPlace -> {
                (viewHolder as? SpecialLandmarkViewHolder)?.apply {
                    uiModel.type.mapIconResource?.let {
                        binding.landmarkImageView.setImageResource(it)
                    }
                    // OTHER always shows the custom-place label; any other type sets its text only
                    // when its descriptionResource is non-null.
                    if (uiModel.type == LandmarkType.OTHER) {
                        binding.landmarkTextView.text =
                            binding.root.context.getString(R.string.text_custom_place)
                    } else
                        uiModel.type.descriptionResource?.let {
                            binding.landmarkTextView.text = binding.root.context.getString(it)
                        }
                    binding.btnAddLandmark.setOnClickListener {
                        onNewPlace(uiModel.type)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            // Any view type other than the history layout id gets the new-place holder, and both
            // holders also receive this adapter.
            R.layout.adapter_item_special_landmark_history -> {
                SpecialLandmarkHistoryViewHolder(
                    this, AdapterItemSpecialLandmarkHistoryBinding.inflate(inflater, viewGroup, false)
                )
            }

            else -> {
                SpecialLandmarkViewHolder(
                    this, AdapterItemSpecialLandmarkBinding.inflate(inflater, viewGroup, false)
                )
            }
        }
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<SpecialLandmarkSettingUiModel>() {
            override fun areItemsTheSame(
                oldItem: SpecialLandmarkSettingUiModel,
                newItem: SpecialLandmarkSettingUiModel
            ): Boolean {
                // Items of different kinds never match. History rows match by result id and
                // NewPlace rows by type.
                return if (oldItem is SpecialLandmarkSettingUiModel.History && newItem is SpecialLandmarkSettingUiModel.History)
                    oldItem.result.id == newItem.result.id
                else if (oldItem is SpecialLandmarkSettingUiModel.NewPlace && newItem is SpecialLandmarkSettingUiModel.NewPlace)
                    oldItem.type == newItem.type
                else false
            }

            override fun areContentsTheSame(
                oldItem: SpecialLandmarkSettingUiModel,
                newItem: SpecialLandmarkSettingUiModel
            ): Boolean {
                return if (oldItem is SpecialLandmarkSettingUiModel.History && newItem is SpecialLandmarkSettingUiModel.History)
                    // Whole results are compared, so any changed field in a result with the same
                    // id rebinds that row.
                    oldItem.result == newItem.result
                else if (oldItem is SpecialLandmarkSettingUiModel.NewPlace && newItem is SpecialLandmarkSettingUiModel.NewPlace)
                    // Two enum constants with the same name are the same constant, so a NewPlace
                    // row that matched by type is always equal in content and a diff never rebinds
                    // it.
                    oldItem.type.name == newItem.type.name
                else false
            }
        }
    }
}
