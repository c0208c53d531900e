/*
 * Renders the ghost mode list as a RecyclerView adapter with three row kinds: a title per
 * LocationType with a select-all button, a user row with a checkbox and an optional countdown, and
 * a placeholder row. ListAdapter diffs each submitted list with ITEM_COMPARATOR. Rows do not
 * change their own state; clicks are only reported through onChecked and onCheckAll. Countdown
 * ticks run on taskHandler and are tagged with one token per user from tokenPool, so any later
 * bind can cancel the earlier ticks for that user.
 */
package com.drasaren.tomodoko.ui.ghostmode

import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemGhostModeAgentBinding
import com.drasaren.tomodoko.databinding.AdapterItemGhostModePlaceholderBinding
import com.drasaren.tomodoko.databinding.AdapterItemGhostModeTitleBinding
import com.drasaren.tomodoko.utility.TokenForHandler

/**
 * The countdown runnables write to views, so taskHandler needs to run on the main Looper.
 */
class GhostModeAdapter(
    private val onChecked: (Int, Boolean) -> Unit,
    private val onCheckAll: (LocationType, Boolean) -> Unit,
    val taskHandler: Handler
) : ListAdapter<GhostModeUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Holds one token per user id, reused across binds and holders, so
     * removeCallbacksAndMessages(token) also reaches ticks posted by an earlier bind.
     */
    val tokenPool = mutableSetOf<TokenForHandler>()

    /**
     * The layout resource id doubles as the view type, and onCreateViewHolder maps it back to a
     * holder class.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is GhostModeUiModel.UserItem -> R.layout.adapter_item_ghost_mode_agent
            is GhostModeUiModel.PlaceHolderItem -> R.layout.adapter_item_ghost_mode_placeholder
            is GhostModeUiModel.TitleItem -> R.layout.adapter_item_ghost_mode_title
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The safe casts mean a holder of the wrong class is skipped silently and left unbound.
        when (item) {
            is GhostModeUiModel.UserItem -> (holder as? ViewHolderUser)?.bind(item)
            is GhostModeUiModel.PlaceHolderItem -> (holder as? ViewHolderPlaceHolder)?.bind(item)
            is GhostModeUiModel.TitleItem -> (holder as? ViewHolderTitle)?.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the placeholder and title layouts produces a user holder.
        return when (viewType) {
            R.layout.adapter_item_ghost_mode_placeholder -> ViewHolderPlaceHolder(
                AdapterItemGhostModePlaceholderBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            R.layout.adapter_item_ghost_mode_title -> ViewHolderTitle(
                AdapterItemGhostModeTitleBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            else -> ViewHolderUser(
                AdapterItemGhostModeAgentBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    inner class ViewHolderUser(private val binding: AdapterItemGhostModeAgentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Token of the user this holder is currently showing; ticks compare against it by
         * identity.
         */
        private var boundToken: TokenForHandler? = null

        fun bind(item: GhostModeUiModel.UserItem) {
            val user = item.status.user2
            val status = item.status.status
            val until = item.status.until
            with(binding) {
                profilePicture.setProfile(user)
                checkbox.apply {
                    isClickable = false
                    isChecked = item.isChecked
                }

                // Linear scan by uid; a token is created only on the first bind of that user.
                var token = tokenPool.find {
                    it.uid == user.id
                }
                if (token == null) {
                    token = TokenForHandler(user.id)
                    tokenPool.add(token)
                }

                // Cancels any pending tick for this user before deciding, so two binds never run
                // parallel timers for one user.
                taskHandler.removeCallbacksAndMessages(token)
                boundToken = token

                // A countdown appears only for status "show_no_location"; a null until means no
                // end time and shows the infinity sign.
                if (status == "show_no_location") {
                    countdownLayout.isVisible = true
                    if (until == null) {
                        countdownTextView.text = "∞"
                    } else {
                        // Refreshes the remaining time every second until it runs out
                        val countdownTask = object : Runnable {
                            override fun run() {
                                // If this holder has since been rebound to another user,
                                // boundToken differs, and the old chain stops without reposting.
                                if (boundToken !== token) return
                                Log.d(TAG, "ON_TICK")
                                if (System.currentTimeMillis() < until) {
                                    val remaining = until - System.currentTimeMillis()
                                    // For example, 3,723,500 ms remaining gives 1 hour, 123,500 ms
                                    // left over giving 2 minutes, and 3,500 ms giving 3 seconds,
                                    // so the text is "01:02:03".
                                    val hours = remaining / 3600000
                                    val minutes = (remaining % 3600000) / 60000
                                    val seconds = (remaining % 60000) / 1000
                                    countdownTextView.text =
                                        String.format("%02d:%02d:%02d", hours, minutes, seconds)
                                    // Reposted with the token so the next bind or the else branch
                                    // can cancel it.
                                    taskHandler.postDelayed(this, token, 1000)
                                } else {
                                    // Once until has passed, the countdown is hidden and no
                                    // further tick is posted.
                                    countdownLayout.isVisible = false
                                    taskHandler.removeCallbacksAndMessages(token)
                                }
                            }
                        }
                        // The first tick runs one second after bind.
                        taskHandler.postDelayed(countdownTask, token, 1000)
                    }
                } else {
                    // Hiding the countdown and cancelling ticks here matters because the holder
                    // may be reused from a user that had one.
                    countdownLayout.isVisible = false
                    taskHandler.removeCallbacksAndMessages(token)
                }

                // Reports the inverse of the checked state captured at bind. The checkbox itself
                // is not clickable, so the view changes only when a new list is bound.
                root.setOnClickListener {
                    onChecked.invoke(
                        user.id,
                        !item.isChecked
                    )
                }
            }
        }
    }

    inner class ViewHolderTitle(private val binding: AdapterItemGhostModeTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: GhostModeUiModel.TitleItem) {
            // Sets title and icon per type; any other value leaves the views unchanged.
            when (item.type) {
                LocationType.FINE -> {
                    binding.titleTextView.text =
                        binding.titleTextView.context.getString(R.string.ghost_mode_location_title_fine)
                    binding.iconImageView.setImageResource(R.drawable.ic_place_auto)
                }

                LocationType.COARSE -> {
                    binding.titleTextView.text =
                        binding.titleTextView.context.getString(R.string.ghost_mode_location_title_coarse)
                    binding.iconImageView.setImageResource(R.drawable.ic_place)
                }

                LocationType.FROZEN -> {
                    binding.titleTextView.text =
                        binding.titleTextView.context.getString(R.string.ghost_mode_location_title_frozen)
                    binding.iconImageView.setImageResource(R.drawable.ic_lock)
                }

                else -> {}
            }
            with(binding.btnSelectAll) {
                // A null isAllChecked hides the button, true shows "unselect all" and false shows
                // "select all".
                isVisible = item.isAllChecked != null
                text = if (item.isAllChecked == true) {
                    context.getString(R.string.global_unselectAll)
                } else {
                    context.getString(R.string.global_selectAll)
                }

                setOnClickListener {
                    // Sends the negation, treating null as false, so a click on "select all" sends
                    // true.
                    onCheckAll.invoke(item.type, !(item.isAllChecked ?: false))
                }
            }
        }
    }

    inner class ViewHolderPlaceHolder(private val binding: AdapterItemGhostModePlaceholderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: GhostModeUiModel.PlaceHolderItem) {
            // Reminder visibility is set in every listed branch because the holder is reused
            // across types. FROZEN leaves the reminder visible but empty.
            when (item.type) {
                LocationType.FINE -> {
                    binding.descriptionTextView.text =
                        binding.descriptionTextView.context.getString(R.string.ghost_mode_location_placeholder_fine)
                    binding.reminderTextView.isVisible = false
                }

                LocationType.COARSE -> {
                    binding.descriptionTextView.text =
                        binding.descriptionTextView.context.getString(R.string.ghost_mode_location_placeholder_coarse)
                    binding.reminderTextView.text =
                        binding.reminderTextView.context.getString(R.string.ghost_mode_location_reminder_coarse)
                    binding.reminderTextView.isVisible = true
                }

                LocationType.FROZEN -> {
                    binding.descriptionTextView.text =
                        binding.descriptionTextView.context.getString(R.string.ghost_mode_location_placeholder_frozen)
                    binding.reminderTextView.text = ""
                    binding.reminderTextView.isVisible = true
                }

                else -> {}
            }
        }
    }

    companion object {

        private const val TAG = "GhostModeAdapter"

        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<GhostModeUiModel>() {
            override fun areItemsTheSame(
                oldItem: GhostModeUiModel,
                newItem: GhostModeUiModel
            ): Boolean {
                // Titles are matched by type and users by user id. Placeholders never match, so
                // DiffUtil treats them as removed and reinserted.
                return ((oldItem is GhostModeUiModel.TitleItem && newItem is GhostModeUiModel.TitleItem) &&
                        oldItem.type == newItem.type) ||
                        ((oldItem is GhostModeUiModel.UserItem && newItem is GhostModeUiModel.UserItem) &&
                                oldItem.status.user2.id == newItem.status.user2.id)
            }

            override fun areContentsTheSame(
                oldItem: GhostModeUiModel,
                newItem: GhostModeUiModel
            ): Boolean {
                // Uses the items' equals, so any change in a user row's check state or status
                // makes DiffUtil rebind that row.
                return oldItem == newItem
            }
        }
    }
}
