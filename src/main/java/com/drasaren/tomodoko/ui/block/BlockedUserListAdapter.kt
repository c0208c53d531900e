/*
 * Lists blocked profiles in a RecyclerView and gives each row an unblock popup. Tapping a row's
 * more button finds the row's on-screen y, opens a full-screen spotlight popup built from the
 * row's rect, and drops an unblock button under the more button. Tapping unblock passes this
 * adapter and the profile to onUnblockClicked, then dismissEvent closes both popups. The popup
 * references and the loading flag live on the adapter and are shared by every view holder.
 * startLoadingAnimation sets the flag and rebinds the matching row, and the next bind clears it.
 */
package com.drasaren.tomodoko.ui.block

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.AdapterItemBlockedUserBinding
import com.drasaren.tomodoko.databinding.ButtonUnblockBinding
import com.drasaren.tomodoko.ui.profile.ProfileSpotlightView
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.screenLocationSafe

/**
 * Hands the caller this adapter along with the profile, so the caller can reach
 * startLoadingAnimation or isShowLoading.
 */
class BlockedUserListAdapter (private val onUnblockClicked: (BlockedUserListAdapter, AgentProfile) -> Unit) :
    ListAdapter<AgentProfile, BlockedUserListAdapter.ViewHolder>(DATA_COMPARATOR) {

    /**
     * These hold the latest delete and spotlight popups for all rows; dismissEvent dismisses them
     * and sets them back to null.
     */
    private var deletePopupWindow: PopupWindow? = null
    /**
     * Each showLoading call reads this flag and then resets it to false, so a true value lasts for
     * one bind.
     */
    private var isShowLoading: Boolean = false
    private var profileSpotlightPopWindow: PopupWindow? = null

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Only the last row gets true here, and bind gives that row an extra bottom margin.
        viewHolder.bind(getItem(position), position == itemCount - 1)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterItemBlockedUserBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup, false
            )
        )
    }

    fun isShowLoading(isShowLoading: Boolean) {
        this.isShowLoading = isShowLoading
    }

    fun startLoadingAnimation(uid: Int) {
        isShowLoading = true
        // This is -1 when no row has the uid; nothing is rebound, and the flag stays set until
        // some row binds.
        val location = currentList.indexOfFirst {
            it.id == uid
        }
        if (location != -1) notifyItemChanged(location)
    }

    inner class ViewHolder(
        val binding: AdapterItemBlockedUserBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(profile: AgentProfile, isBot: Boolean) {
            binding.apply {
                profilePicture.setProfile(profile = profile)
                infoLayout.setBackgroundResource(R.drawable.rectangle_transparent)
                agentNameTextView.text = profile.name.toString()
                descriptionTextView.apply {
                    if (profile.handle != null) {
                        visibility = View.VISIBLE
                        text = profile.handle
                    } else visibility = View.GONE
                }
                btnMore.setOnClickListener {
                    // Locate the item on screen, then highlight it and show the unblock popup
                    root.screenLocationSafe { _, y ->
                        showSpotlightBackground(y)
                        showDeletePopupWindow(btnMore, profile)
                    }
                }
                showLoading(isShowLoading)
                // Both branches set the margins because a recycled view keeps the margins of its
                // previous bind; 84dp is converted to px for the last row.
                if (isBot) (root.layoutParams as RecyclerView.LayoutParams)
                    .setMargins(0, 0, 0, root.context.convertDpToPx(84F))
                else (root.layoutParams as RecyclerView.LayoutParams).setMargins(0, 0, 0, 0)
            }
        }

        private fun showLoading(showLoading: Boolean) {
            binding.btnMore.visibility = if (showLoading) View.INVISIBLE else View.VISIBLE
            binding.loadingProgress.visibility =
                if (showLoading) View.VISIBLE else View.GONE
            // Clearing the flag makes later binds show the more button again unless
            // startLoadingAnimation sets it anew.
            isShowLoading = false
        }

        fun showDeletePopupWindow(anchorView: View, profile: AgentProfile) {
            val context = binding.root.context
            deletePopupWindow = PopupWindow(context)
            val popupViewBinding = ButtonUnblockBinding.inflate(
                LayoutInflater.from(context),
                binding.root,
                false
            )
            popupViewBinding.apply {
                btnUnblock.setOnClickListener {
                    onUnblockClicked(this@BlockedUserListAdapter, profile)
                    dismissEvent()
                }
            }
            deletePopupWindow?.apply {
                contentView = popupViewBinding.root
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                isOutsideTouchable = false
                isFocusable = true
                setBackgroundDrawable(null)
                // Closing this popup in any way also clears the spotlight through dismissEvent.
                setOnDismissListener {
                    dismissEvent()
                }
                // Measuring first gives a measuredWidth before the popup is shown, which the x
                // offset below needs.
                contentView.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
                // The dropdown starts at the button's left edge, so shifting left by the width
                // difference lines up the right edges: a 300px popup over a 48px button shifts by
                // -252px.
                showAsDropDown(
                    anchorView,
                    -(contentView.measuredWidth - binding.btnMore.width),
                    0
                )
            }
        }

        fun showSpotlightBackground(targetY: Int) {
            val context = binding.root.context
            // The top is the row's on-screen y and the height is the row's own height, so y 500
            // and height 120 give 500 to 620; left and right come from the row's position in its
            // parent.
            val itemViewRect = Rect(
                binding.root.left,
                targetY,
                binding.root.right,
                targetY + binding.root.bottom - binding.root.top
            )
            profileSpotlightPopWindow = PopupWindow(context).apply {
                contentView = ProfileSpotlightView(context, itemViewRect, 0F).apply {
                    setOnClickListener {
                        dismissEvent()
                    }
                }
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
                isOutsideTouchable = false
                this.isFocusable = false
                // Lets the full-screen window extend beyond the screen's limits.
                isClippingEnabled = false
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                showAtLocation(binding.root, Gravity.CENTER, 0, 0)
            }
        }

        /**
         * Dismissing the delete popup fires its listener, which runs this method again; by then
         * the spotlight is already null, so the ?. calls skip it.
         */
        fun dismissEvent() {
            profileSpotlightPopWindow?.dismiss()
            profileSpotlightPopWindow = null

            deletePopupWindow?.dismiss()
            deletePopupWindow = null

            binding.infoLayout.setBackgroundResource(R.drawable.rectangle_transparent)
        }
    }

    companion object {
        private const val TAG = "BlockedUserListAdapter"
        /**
         * Both checks use full equality, so DiffUtil treats a profile with any changed field as
         * removed and re-added, not updated in place.
         */
        private val DATA_COMPARATOR = object : DiffUtil.ItemCallback<AgentProfile>() {
            override fun areItemsTheSame(
                oldItem: AgentProfile,
                newItem: AgentProfile
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: AgentProfile,
                newItem: AgentProfile
            ): Boolean = oldItem == newItem
        }
    }
}
