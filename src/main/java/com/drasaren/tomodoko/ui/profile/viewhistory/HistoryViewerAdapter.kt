/*
 * Renders a RecyclerView list of profile viewers, with each row showing the viewer's picture, name
 * and view count. Locked rows hide the count and show a detail button instead. Tapping a row
 * reports that viewer's profile. Tapping the detail button calls one shared callback. List updates
 * are diffed by profile id, so a changed count or lock state updates the existing row in place.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.AdapterItemProfileViewerBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Both callbacks fire from single-click listeners set on every bind. onCheckDetailedClicked gets
 * no item, so it cannot tell which locked row was tapped.
 */
class HistoryViewerAdapter(
    val onViewerClicked: (AgentProfile) -> Unit,
    val onCheckDetailedClicked: () -> Unit
) :
    ListAdapter<ProfileViewerUiModel, HistoryViewerAdapter.ViewHolder>(ITEM_COMPARATOR) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterItemProfileViewerBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: AdapterItemProfileViewerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ProfileViewerUiModel) {
            val profileViewer = item.profile
            val isLocked = item.isLocked
            binding.run {
                profilePicture.setProfile(profileViewer)
                nameTextView.text = profileViewer.name
                // The count goes to the format resource as a string, so a count of 3 is filled in
                // as "3".
                countTextView.text = root.context.getString(R.string.view_history_count, item.count.toString())
                // Locked rows hide the count and show the button, and unlocked rows do the
                // reverse. Both views are set on every bind, so a recycled holder never keeps the
                // previous row's state.
                btnCheckDetail.visibility = if (isLocked) View.VISIBLE else View.GONE
                countTextView.visibility = if (isLocked) View.GONE else View.VISIBLE
                // Listeners are reassigned on each bind so a recycled holder reports the item it
                // now shows.
                root.setOnSingleClickListener { onViewerClicked(item.profile) }
                btnCheckDetail.setOnSingleClickListener { onCheckDetailedClicked() }
            }
        }
    }

    companion object {
        private const val TAG = "HistoryViewerAdapter"
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ProfileViewerUiModel>() {
            // Rows count as the same viewer when profile ids match, even if count or lock state
            // changed. DiffUtil then rebinds the row rather than removing and inserting it.
            override fun areItemsTheSame(oldItem: ProfileViewerUiModel, newItem: ProfileViewerUiModel) =
                oldItem.profile.id == newItem.profile.id

            // Compares profile, count and isLocked through the data class equals.
            override fun areContentsTheSame(oldItem: ProfileViewerUiModel, newItem: ProfileViewerUiModel) =
                oldItem == newItem
        }
    }
}
