/*
 * Renders account setting rows in a RecyclerView, choosing one of five view holders by each row's
 * AccountSettingUiModel subtype. New lists arrive through submitList, and ListAdapter diffs them
 * against the old list with ITEM_COMPARATOR. getItemViewType turns a subtype into an integer,
 * onCreateViewHolder turns that integer back into a holder, and onBindViewHolder casts the holder
 * to the matching type, so all three mappings must change together.
 */
package com.drasaren.tomodoko.ui.setting.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemAccountOptionGeneralBinding
import com.drasaren.tomodoko.databinding.AdapterItemAccountOptionPictureBinding
import com.drasaren.tomodoko.ui.setting.AccountSettingUiModel
import com.drasaren.tomodoko.ui.setting.account.viewholder.AccountActionViewHolder
import com.drasaren.tomodoko.ui.setting.account.viewholder.AccountInfoViewHolder
import com.drasaren.tomodoko.ui.setting.account.viewholder.AccountPhoneViewHolder
import com.drasaren.tomodoko.ui.setting.account.viewholder.AccountPictureViewHolder
import com.drasaren.tomodoko.ui.setting.account.viewholder.DebugInfoViewHolder

/**
 * onClicked is only handed to the info, picture, phone and action holders at bind time; the
 * adapter never calls it itself.
 */
class AccountOptionAdapter(
    private val onClicked: (AccountSettingUiModel) -> Unit,
) : ListAdapter<AccountSettingUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        private const val TAG = "AccountOptionAdapter"

        /**
         * The values only need to be distinct, and a new row kind needs a branch in
         * getItemViewType and in onCreateViewHolder.
         */
        private const val VIEW_TYPE_GENERAL_INFO = 0
        private const val VIEW_TYPE_PICTURE = 1
        private const val VIEW_TYPE_PHONE_AUTH = 2
        private const val VIEW_TYPE_ACTION = 3
        private const val VIEW_TYPE_DEBUG_INFO = 4

        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<AccountSettingUiModel>() {
            override fun areItemsTheSame(
                oldItem: AccountSettingUiModel,
                newItem: AccountSettingUiModel
            ): Boolean {
                // Only two picture rows with equal name and url, or two general info rows with
                // equal content and type, count as the same row. Any other pair, including two
                // phone, action or debug rows, gives false, so DiffUtil treats those rows as
                // removed and reinserted on every submitList. A picture whose url changes is
                // likewise a new row, not an update.
                return (oldItem is AccountSettingUiModel.PictureItem
                        && newItem is AccountSettingUiModel.PictureItem
                        && oldItem.name == newItem.name
                        && oldItem.url == newItem.url)
                        || (oldItem is AccountSettingUiModel.GeneralInfoItem
                        && newItem is AccountSettingUiModel.GeneralInfoItem
                        && oldItem.content == newItem.content
                        && oldItem.type == newItem.type
                        )
            }

            override fun areContentsTheSame(
                oldItem: AccountSettingUiModel,
                newItem: AccountSettingUiModel
            ): Boolean {
                // Only asked for pairs that areItemsTheSame accepted; it compares with equals.
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val message = getItem(position)) {
            is AccountSettingUiModel.GeneralInfoItem -> VIEW_TYPE_GENERAL_INFO
            is AccountSettingUiModel.PictureItem -> VIEW_TYPE_PICTURE
            is AccountSettingUiModel.PhoneAuthItem -> VIEW_TYPE_PHONE_AUTH
            is AccountSettingUiModel.ActionItem -> VIEW_TYPE_ACTION
            is AccountSettingUiModel.DebugInfoItem -> VIEW_TYPE_DEBUG_INFO

            // The five subtype branches give five distinct view types; a null item fails here
            // instead of being drawn.
            null -> throw UnsupportedOperationException("Unknown message view")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast depends on onCreateViewHolder having built the holder for this row's view
        // type, and a mismatch throws ClassCastException. Debug rows get no click callback from
        // this adapter.
        when (val message = getItem(position)) {
            is AccountSettingUiModel.GeneralInfoItem -> (holder as AccountInfoViewHolder).bind(
                message, onClicked
            )
            is AccountSettingUiModel.PictureItem -> (holder as AccountPictureViewHolder).bind(
                message, onClicked
            )
            is AccountSettingUiModel.PhoneAuthItem -> (holder as AccountPhoneViewHolder).bind(
                message, onClicked
            )
            is AccountSettingUiModel.ActionItem -> (holder as AccountActionViewHolder).bind(
                message, onClicked
            )
            is AccountSettingUiModel.DebugInfoItem -> (holder as DebugInfoViewHolder).bind(
                message
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the picture row has its own layout; the other four kinds share the general layout
        // and differ only in holder class. Each inflate passes false for attachToRoot because
        // RecyclerView adds the item view itself.
        return when (viewType) {
            VIEW_TYPE_PICTURE -> {
                val itemBinding = AdapterItemAccountOptionPictureBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AccountPictureViewHolder(itemBinding)
            }

            VIEW_TYPE_PHONE_AUTH -> {
                val itemBinding = AdapterItemAccountOptionGeneralBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AccountPhoneViewHolder(itemBinding)
            }

            VIEW_TYPE_ACTION -> {
                val itemBinding = AdapterItemAccountOptionGeneralBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AccountActionViewHolder(itemBinding)
            }

            VIEW_TYPE_DEBUG_INFO -> {
                val itemBinding = AdapterItemAccountOptionGeneralBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DebugInfoViewHolder(itemBinding)
            }

            else -> {
                // Reached for VIEW_TYPE_GENERAL_INFO and for any unrecognised type, which also
                // gets an AccountInfoViewHolder.
                val itemBinding = AdapterItemAccountOptionGeneralBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AccountInfoViewHolder(itemBinding)
            }
        }
    }
}
