/*
 * Shows the advanced account options as a list of tappable rows and reports each tap back through
 * the onClicked callback. ListAdapter diffs each submitted list with ITEM_COMPARATOR,
 * onCreateViewHolder inflates the shared account-option row layout, and ViewHolder.bind sets the
 * label and click handler for one option.
 */
package com.drasaren.tomodoko.ui.setting.advanced

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemAccountOptionGeneralBinding
import com.drasaren.tomodoko.ui.DebounceClickListener
import com.drasaren.tomodoko.ui.setting.SettingViewModel

class AdvancedSettingAdapter(private val onClicked: (option: SettingViewModel.AdvancedSettingOption) -> Unit) :
    ListAdapter<SettingViewModel.AdvancedSettingOption, AdvancedSettingAdapter.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        /**
         * Both checks compare by identity, so an option kept between two submitted lists counts as
         * unchanged and its row is not rebound. The label depends only on the option, so there is
         * nothing else to compare.
         */
        private val ITEM_COMPARATOR =
            object : DiffUtil.ItemCallback<SettingViewModel.AdvancedSettingOption>() {
                override fun areItemsTheSame(
                    oldItem: SettingViewModel.AdvancedSettingOption,
                    newItem: SettingViewModel.AdvancedSettingOption,
                ): Boolean = oldItem === newItem

                override fun areContentsTheSame(
                    oldItem: SettingViewModel.AdvancedSettingOption,
                    newItem: SettingViewModel.AdvancedSettingOption,
                ): Boolean = oldItem === newItem
            }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * attachToParent is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterItemAccountOptionGeneralBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: AdapterItemAccountOptionGeneralBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SettingViewModel.AdvancedSettingOption) {
            with(binding) {
                titleTextView.apply {
                    // This when has no else branch, so it covers every option; a new option needs
                    // a label branch here or this stops compiling.
                    text = when (item) {
                        SettingViewModel.AdvancedSettingOption.LOGOUT -> context.getString(R.string.log_out)
                        SettingViewModel.AdvancedSettingOption.DELETE -> context.getString(R.string.delete_account)
                    }
                    // Only the title view takes clicks, and onSingleClick hands the option bound
                    // at that time to onClicked.
                    setOnClickListener(object : DebounceClickListener() {
                        override fun onSingleClick(v: View?) {
                            onClicked(item)
                        }
                    })
                }

                // The row layout has an info line that these options leave hidden.
                infoTextView.isVisible = false
            }
        }
    }
}
