/*
 * Shows a list of profiles, each with a checkbox, and reports every check change to the caller
 * with the row's profile and new state. ListAdapter diffs each submitted list with ITEM_COMPARATOR
 * and rebinds rows whose model changed. A row's checkbox changes state through a tap on the whole
 * row, and that change fires the callback. The adapter never writes selection back into the
 * models, so the caller must submit updated models to keep the checked states after rebinding.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.AdapterItemUserSelectorBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ComebackInviteeSelectorAdapter(
    val onCheckedChange: (AgentProfile, Boolean) -> Unit,
) : ListAdapter<PopsReferrerSelectorUiModel, ComebackInviteeSelectorAdapter.ViewHolder>(ITEM_COMPARATOR) {
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder = ViewHolder(AdapterItemUserSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(
        private val binding: AdapterItemUserSelectorBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(uiModel: PopsReferrerSelectorUiModel) {
            val profile = uiModel.profile

            // 先換成空的監聽器，避免設定勾選狀態時觸發舊的回呼
            with(binding.checkbox) {
                // On a recycled holder, the old listener still holds the previous row's profile.
                setOnCheckedChangeListener { _, _ -> }
            }

            binding.apply {
                agentNameTextView.text = profile.name
                descriptionTextView.text = profile.handle

                profilePicture.setProfile(profile)

                checkbox.apply {
                    // The checkbox does not take taps itself, so row taps are the one path to a
                    // change and the single-click guard on the root applies.
                    isClickable = false
                    // 讀取 UI model 的選取狀態
                    isChecked = uiModel.isChecked

                    // Receives the checkbox's new state rather than uiModel.isChecked, so the
                    // caller learns the value after the toggle.
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        // 回傳 AgentProfile 與勾選狀態
                        onCheckedChange.invoke(profile, isChecked)
                    }
                }

                root.setOnSingleClickListener {
                    // Flips the state and fires the listener above: tapping an unchecked row calls
                    // onCheckedChange(profile, true).
                    checkbox.toggle()
                }
            }
        }
    }

    companion object {
        private val ITEM_COMPARATOR =
            object : DiffUtil.ItemCallback<PopsReferrerSelectorUiModel>() {
                override fun areItemsTheSame(
                    oldItem: PopsReferrerSelectorUiModel,
                    newItem: PopsReferrerSelectorUiModel,
                ): Boolean = oldItem.profile.id == newItem.profile.id

                override fun areContentsTheSame(
                    oldItem: PopsReferrerSelectorUiModel,
                    newItem: PopsReferrerSelectorUiModel,
                ): Boolean = oldItem == newItem
            }
    }
}
