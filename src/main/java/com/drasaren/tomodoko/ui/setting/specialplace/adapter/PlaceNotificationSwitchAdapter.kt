/*
 * Lists followed friends for a place, one row per friend, with three switches for pre-arrival,
 * arrival and departure notifications. Each row shows the friend's profile picture, name and
 * membership badge, and sets the switches from the flags in UserFollowingPlaceUiModel. Toggling a
 * switch makes its onToggle call onItemCheckedChange with the bound model and the matching
 * SpecialLandmarkNotificationType. The new on/off value is not passed, so the caller works out the
 * change from the model and submits an updated list.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemPlaceNotificaitonSwitchBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialLandmarkNotificationType
import com.drasaren.tomodoko.ui.setting.specialplace.edit.UserFollowingPlaceUiModel

class PlaceNotificationSwitchAdapter(
    val onItemCheckedChange: (UserFollowingPlaceUiModel, notificationType: SpecialLandmarkNotificationType) -> Unit
) : ListAdapter<UserFollowingPlaceUiModel, PlaceNotificationSwitchAdapter.ViewHolder>(

    ITEM_COMPARATOR
) {
    inner class ViewHolder(val binding: AdapterItemPlaceNotificaitonSwitchBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(uiModel: UserFollowingPlaceUiModel) {
            // set user
            val agentProfile = uiModel.friend
            binding.profilePicture.apply {
                setProfile(agentProfile)
            }
            binding.agentNameTextView.text = agentProfile.name
            binding.badgeImageView.apply {
                // PREMIUM and PLUS each set their own badge image and yield true, so isPremium is
                // true for PLUS as well. Any other id gives false and hides the badge, and so does
                // a null displayingMembership, because its id is then null.
                val isPremium = when (agentProfile.displayingMembership?.id) {
                    MembershipType.PREMIUM.type -> {
                        setImageResource(R.drawable.ic_badge_premium)
                        true
                    }

                    MembershipType.PLUS.type -> {
                        setImageResource(R.drawable.ic_badge_plus)
                        true
                    }

                    else -> false
                }
                isVisible = isPremium
            }
            // check switch
            binding.preArriveToggle.isChecked = uiModel.isPreArriveEventEnabled
            // Each switch is set from its own model flag on every bind, so a recycled row shows
            // the settings of the friend it now holds.
            binding.arriveToggle.isChecked = uiModel.isArriveEventEnabled
            binding.leaveToggle.isChecked = uiModel.isDepartureEventEnabled
            // set toggle listeners
            binding.preArriveToggle.onToggle = {
                onItemCheckedChange(uiModel, SpecialLandmarkNotificationType.PRE_ARRIVE)
            }
            // Listeners are replaced on every bind, so a recycled row reports the friend it now
            // shows, together with the type that matches its switch.
            binding.arriveToggle.onToggle = {
                onItemCheckedChange(uiModel, SpecialLandmarkNotificationType.ARRIVE)
            }
            binding.leaveToggle.onToggle = {
                onItemCheckedChange(uiModel, SpecialLandmarkNotificationType.LEAVE)
            }
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            AdapterItemPlaceNotificaitonSwitchBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<UserFollowingPlaceUiModel>() {
            // Rows match by friend id, so a changed flag for the same friend rebinds that row in
            // place.
            override fun areItemsTheSame(
                oldItem: UserFollowingPlaceUiModel, newItem: UserFollowingPlaceUiModel
            ) = oldItem.friend.id == newItem.friend.id

            override fun areContentsTheSame(
                oldItem: UserFollowingPlaceUiModel, newItem: UserFollowingPlaceUiModel
            ) = oldItem == newItem

        }
    }
}
