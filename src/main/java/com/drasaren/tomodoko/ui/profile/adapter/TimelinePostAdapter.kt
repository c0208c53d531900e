/*
 * Shows an editable timeline post as a list of three kinds of row: a location summary, a message
 * field and a picture area with camera and gallery buttons. getItemViewType returns a layout
 * resource ID for each item, and onCreateViewHolder maps that same ID back to the matching binding
 * and holder. Every holder gets this adapter, so the binding code and click actions can reach the
 * four constructor callbacks. Text typed into the message row goes out through onEditMessage on
 * each change.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemTimelinePostLocationBinding
import com.drasaren.tomodoko.databinding.AdapterItemTimelinePostMessageBinding
import com.drasaren.tomodoko.databinding.AdapterItemTimelinePostPictureBinding
import com.drasaren.tomodoko.ui.profile.timeline.post.TimelinePostUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * The callbacks are internal so holders and click actions built with this adapter can call them.
 */
class TimelinePostAdapter(
    internal val onEditLocation: () -> Unit,
    internal val onEditMessage: (message: String) -> Unit,
    internal val onCamera: () -> Unit,
    internal val onGallery: () -> Unit
) : ListAdapter<TimelinePostUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {
    override fun getItemViewType(position: Int): Int {
        // Picture and any other subtype share the picture layout, so onCreateViewHolder's else
        // branch must stay in step with this one.
        return when (getItem(position)) {
            is TimelinePostUiModel.Location -> R.layout.adapter_item_timeline_post_location
            is TimelinePostUiModel.Message -> R.layout.adapter_item_timeline_post_message
            else -> R.layout.adapter_item_timeline_post_picture
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder with as?, so a holder of the wrong kind is skipped and not
        // bound.
        when (val item = getItem(position)) {
            is TimelinePostUiModel.Location -> {
                (viewHolder as? TimelinePostLocationViewHolder)?.apply {
                    // Nothing on the row is set when timelineEditData is null.
                    item.timelineEditData?.let {
                        val (timeline, profile, confirmed) = it
                        binding.apply {
                            // The profile picture is only set when a profile is present, but the
                            // location text still receives the possibly null profile.
                            profile?.let { profilePictureView.setShortProfile(profile) }
                            locationNameTextView.text = timeline.getLocationDescription(root.context, profile)
                            locationTimeTextView.text = timeline.getDurationDescription(root.context, confirmed)
                            // The type is compared with lower-case "trip"; such rows hide the edit
                            // button but keep its space, and the click action also receives the
                            // flag.
                            val readonlyMode = timeline.type == "TRIP".lowercase()
                            btnEditLocation.isInvisible = readonlyMode
                            btnEditLocation.setOnSingleClickListener(TimelinePostEditLocationAction(readonlyMode, adapter))
                        }
                    }
                }
            }
            is TimelinePostUiModel.Message -> {
                (viewHolder as? TimelinePostMessageViewHolder)?.apply {
                    binding.postTextInputLayout.editText?.apply {
                        // The watcher is attached before setText below, so setting the item's text
                        // also reports that message through onEditMessage. The row's earlier watcher
                        // goes first, so a rebound row reports each change once.
                        removeTextChangedListener(textWatcher)
                        // textWatcher is kept on the holder so the next bind can remove exactly
                        // this instance.
                        textWatcher = object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {
                                // The whole current text is sent on every edit, not just the
                                // changed part.
                                adapter.onEditMessage(s.toString())
                            }

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            }
                        }
                        addTextChangedListener(textWatcher)
                        // A null message clears the field, and the watcher reports an empty
                        // string.
                        setText(item.message ?: "")
                    }
                }
            }
            is TimelinePostUiModel.Picture -> {
                (viewHolder as? TimelinePostPictureViewHolder)?.apply {
                    binding.apply {
                        // The picture list is hidden when pictureList is null or empty, for
                        // example when no picture has been added yet.
                        pictureRecyclerview.isGone = item.pictureList.isNullOrEmpty()
                        // New click actions are set on every bind, replacing the previous
                        // listeners.
                        btnCamera.setOnSingleClickListener(CameraClickAction(adapter))
                        btnGallery.setOnSingleClickListener(GalleryClickAction(adapter))
                    }

                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            // Views are inflated with attachToParent false because RecyclerView attaches holder
            // views itself.
            R.layout.adapter_item_timeline_post_location -> TimelinePostLocationViewHolder(this, AdapterItemTimelinePostLocationBinding.inflate(inflater, viewGroup, false))
            R.layout.adapter_item_timeline_post_message -> TimelinePostMessageViewHolder(this, AdapterItemTimelinePostMessageBinding.inflate(inflater, viewGroup, false))
            else -> TimelinePostPictureViewHolder(this, AdapterItemTimelinePostPictureBinding.inflate(inflater, viewGroup, false))
        }
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<TimelinePostUiModel>() {
            // Because areItemsTheSame uses full equality, an edited item counts as a different
            // item, so DiffUtil removes and re-inserts its row instead of rebinding it in place.
            override fun areContentsTheSame(oldItem: TimelinePostUiModel, newItem: TimelinePostUiModel): Boolean = oldItem == newItem

            override fun areItemsTheSame(oldItem: TimelinePostUiModel, newItem: TimelinePostUiModel): Boolean = oldItem == newItem
        }
    }
}
