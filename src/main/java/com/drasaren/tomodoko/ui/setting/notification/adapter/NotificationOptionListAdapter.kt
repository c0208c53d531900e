/*
 * Lists notification options of two kinds, remote switches and local entries, choosing a layout
 * per item and using the layout id as the view type. Remote rows show a label for three types and
 * a switch whose change is undone at once and reported through onRemoteItemClick with the
 * requested state. Local rows show a label and report their type through onLocalItemClick when
 * tapped. Items are diffed by NotificationDiffCallback.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemLocalNotificationOptionBinding
import com.drasaren.tomodoko.databinding.AdapterItemNotificationOptionBinding
import com.drasaren.tomodoko.ui.setting.notification.CommonNotificationUiModel
import com.drasaren.tomodoko.ui.setting.specialplace.data.NotificationEnum

class NotificationOptionListAdapter(
    val onRemoteItemClick: (NotificationEnum, Boolean) -> Unit,
    val onLocalItemClick: (NotificationEnum) -> Unit,
) : ListAdapter<CommonNotificationUiModel, RecyclerView.ViewHolder>(NotificationDiffCallback()) {

    // The layout id doubles as the view type
    override fun getItemViewType(position: Int) =
        if (getItem(position) is CommonNotificationUiModel.RemoteItem) R.layout.adapter_item_notification_option
        else R.layout.adapter_item_local_notification_option

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // Any view type other than the remote layout id gets a LocalOptionViewHolder.
        return if (viewType == R.layout.adapter_item_notification_option) NotificationOptionViewHolder(
            this,
            AdapterItemNotificationOptionBinding.inflate(layoutInflater, viewGroup, false)
        ) else LocalOptionViewHolder(
            this,
            AdapterItemLocalNotificationOptionBinding.inflate(layoutInflater, viewGroup, false)
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The as? casts make a holder of the other type skip binding instead of throwing.
        if (item is CommonNotificationUiModel.RemoteItem) {
            (viewHolder as? NotificationOptionViewHolder)?.run {
                // Lazy, so the context is fetched only when one of the three labelled types is
                // bound.
                val context by lazy { binding.root.context }
                binding.apply {
                    // Types other than these three leave the label text untouched.
                    when (item.type) {
                        NotificationEnum.FRIEND_REQUEST -> notificationTypeTextView.text = context.getString(R.string.notification_pre_arrives_at_specific_places)
                        NotificationEnum.CHAT -> notificationTypeTextView.text = context.getString(R.string.notification_arrives_at_specific_places)
                        NotificationEnum.NEW_UNKNOWN_PLACE_EVENT -> notificationTypeTextView.text = context.getString(R.string.notification_leaves_specific_places)
                        else -> Unit
                    }

                    switchButton.apply {
                        // Cleared before setting isChecked so that restoring the stored state does
                        // not trigger onRemoteItemClick.
                        setOnCheckedChangeListener(null)
                        isChecked = item.isSwitchOn
                        // Revert the toggle; the new state is applied once the change is confirmed
                        setOnCheckedChangeListener { buttonView, isChecked ->
                            buttonView.isChecked = !isChecked
                            // Example: tapping an off switch flips it back off and passes true
                            // along with the item's type.
                            onRemoteItemClick(item.type, isChecked)
                        }
                    }
                }
            }
        } else if (item is CommonNotificationUiModel.LocalItem) {
            (viewHolder as? LocalOptionViewHolder)?.run {
                binding.apply {
                    // Types other than INSTANT and USER_FOLLOWING_PLACE get an empty label.
                    notificationTypeTextView.text = when (item.type) {
                        NotificationEnum.INSTANT -> root.context.getString(R.string.use_instant_notification)
                        NotificationEnum.USER_FOLLOWING_PLACE -> root.context.getString(R.string.notification_local_setting)
                        else -> ""
                    }
                    // The click handler is replaced on each bind, so it reports the type of the
                    // item currently bound.
                    root.setOnClickListener {
                        onLocalItemClick(item.type)
                    }
                }
            }
        }
    }
}
