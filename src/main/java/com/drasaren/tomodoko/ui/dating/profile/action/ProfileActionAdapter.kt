/*
 * Renders a profile's action rows as a RecyclerView list of three row kinds: sub actions, main
 * actions and a chat row. getItemViewType returns each kind's layout id, onCreateViewHolder
 * inflates a binding from that id, and onBindViewHolder casts the holder back by item type, so
 * these three mappings must stay in step. Holders keep no state; they set visibility and tint and
 * forward clicks to the constructor callbacks. Binding can also set up tutorials while
 * SharedPrefUtils flags say they should be shown.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import android.content.res.ColorStateList
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemProfileMainActionsBinding
import com.drasaren.tomodoko.databinding.AdapterItemProfileMockInputFieldBinding
import com.drasaren.tomodoko.databinding.AdapterItemProfileSubActionsBinding
import com.drasaren.tomodoko.ui.component.BounceImageButton
import com.drasaren.tomodoko.ui.dating.profile.ProfileActionUiModel
import com.drasaren.tomodoko.ui.dating.tutorial.DatingFriendProfileTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingSelfProfileTutorial
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ProfileActionAdapter(
    private val onLocateClicked: () -> Unit,
    private val onChatClicked: () -> Unit,
    private val onSettingClicked: () -> Unit,
    private val onEditProfileClicked: () -> Unit,
    private val onSendFriendRequest: () -> Unit,
    private val onGiftClicked: () -> Unit,
    val onSendHeart: (Point?, Boolean?) -> Unit
) : ListAdapter<ProfileActionUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Layout ids double as view-type ids, so each is unique without extra constants; as an
     * expression without else, this when must cover every ProfileActionUiModel subtype.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ProfileActionUiModel.SubActions -> R.layout.adapter_item_profile_sub_actions
            is ProfileActionUiModel.MainActions -> R.layout.adapter_item_profile_main_actions
            is ProfileActionUiModel.ChatAction -> R.layout.adapter_item_profile_mock_input_field
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder having built the holder from this same item's view
        // type; a mismatch throws ClassCastException.
        when (val item = getItem(position)) {
            is ProfileActionUiModel.SubActions -> (holder as SubActionViewHolder).bind(item)
            is ProfileActionUiModel.MainActions -> (holder as MainActionViewHolder).bind(item)
            is ProfileActionUiModel.ChatAction -> (holder as ChatActionViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.layout.adapter_item_profile_sub_actions -> {
                SubActionViewHolder(
                    AdapterItemProfileSubActionsBinding.inflate(inflater, parent, false)
                )
            }

            R.layout.adapter_item_profile_mock_input_field -> {
                ChatActionViewHolder(
                    AdapterItemProfileMockInputFieldBinding.inflate(inflater, parent, false)
                )
            }

            else -> {
                // Reached for the main-actions layout id and for any view type not matched above.
                MainActionViewHolder(
                    AdapterItemProfileMainActionsBinding.inflate(inflater, parent, false)
                )
            }
        }
    }

    /**
     * Inner, so each holder reads the adapter's click callbacks directly instead of receiving
     * copies.
     */
    inner class SubActionViewHolder(private val binding: AdapterItemProfileSubActionsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(uiModel: ProfileActionUiModel.SubActions) {
            binding.apply {
                btnLocate.isVisible = uiModel.isLocateEnabled
                btnLocate.setOnSingleClickListener(onLocateClicked)

                btnEdit.isVisible = uiModel.isSelf
                btnEdit.setOnSingleClickListener(onEditProfileClicked)

                // Tutorial setup runs only on the user's own profile and only while the stored
                // flag is true; every rebind of this row repeats it until the flag changes.
                if (uiModel.isSelf && SharedPrefUtils.getShouldShowDatingProfileSettingTutorial()) {
                    DatingSelfProfileTutorial.apply {
                        onSetBtnSettingData = PostSettingTutorial(btnEdit)
                        onShowSettingTutorial(true)
                    }
                }

                // btnEdit and btnMore take opposite visibility, so exactly one shows for any
                // isSelf value; btnLocate is independent of both.
                btnMore.isVisible = !uiModel.isSelf
                btnMore.setOnSingleClickListener(onSettingClicked)
            }
        }
    }

    inner class MainActionViewHolder(private val binding: AdapterItemProfileMainActionsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(uiModel: ProfileActionUiModel.MainActions) {
            binding.apply {
                btnSendFriendRequest.isVisible = uiModel.isAddFriendEnabled
                btnSendFriendRequest.setOnSingleClickListener(onSendFriendRequest)

                btnGift.setOnSingleClickListener(onGiftClicked)

                // Unlike the setting tutorial, this check ignores isSelf, so the gift tutorial
                // setup runs on any bound main-actions row while its flag is true.
                if (SharedPrefUtils.getShouldShowDatingFriendProfileGiftTutorial()) {
                    DatingFriendProfileTutorial.apply {
                        onSetBtnGiftData = PostGiftTutorial(btnGift)
                        onShowGiftTutorial(true)
                    }
                }

                btnSendFreeHeart.apply {
                    val hasHeart = uiModel.isFreeHeartEnough
                    // Deep pink when isFreeHeartEnough, gray otherwise; the tint is set on every
                    // bind, so a recycled holder never keeps the previous row's color.
                    imageTintList =
                        if (hasHeart) ColorStateList.valueOf(context.getColor(R.color.deep_pink))
                        else ColorStateList.valueOf(context.getColor(R.color.gray_7))

                    // The plain listener is used here because onHeartButtonClick needs the clicked
                    // view to compute a screen position; the other branch hands off to
                    // SendHeartAction.
                    if (hasHeart) {
                        setOnClickListener { view -> onHeartButtonClick(this, view) }
                    } else {
                        // SendHeartAction receives the whole adapter, through which the public
                        // onSendHeart callback is reachable.
                        setOnSingleClickListener(SendHeartAction(this@ProfileActionAdapter))
                    }
                }

                if (SharedPrefUtils.getShouldShowDatingFriendProfileHeartTutorial()) {
                    DatingFriendProfileTutorial.apply {
                        onSetBtnHeartData = PostHeartTutorial(binding.btnSendFreeHeart)
                        // Receives isProfileNonNull, whereas the gift and setting tutorials are
                        // always passed true.
                        onShowHeartTutorial(uiModel.isProfileNonNull)
                    }
                }
            }
        }

        /**
         * Example: a button at screen (100, 400) on a 3x density screen, where 36 dp and 20 dp
         * become 108 and 60 px, gives a start point of (208, 460).
         */
        private fun onHeartButtonClick(bounceButton: BounceImageButton, view: View) {
            // getLocationOnScreen fills index 0 with x and 1 with y, in pixels relative to the
            // screen, not to the RecyclerView.
            val location = IntArray(2)
            view.getLocationOnScreen(location)

            // Start point is offset from the clicked view's on-screen position
            val coordinate = Point(
                bounceButton.context.convertDpToPx(36f) + location[0],
                bounceButton.context.convertDpToPx(20f) + location[1]
            )
            // This path always passes a non-null point and true; both parameters are nullable, so
            // other callers may pass null.
            onSendHeart(coordinate, true)
        }
    }

    inner class ChatActionViewHolder(private val binding: AdapterItemProfileMockInputFieldBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(uiModel: ProfileActionUiModel.ChatAction) {
            binding.apply {
                // The resource needs one format placeholder for the name; extra arguments are
                // ignored by format, which also uses the default locale.
                sendMessageTextView.text =
                    sendMessageTextView.context.getString(R.string.dating_friend_profile_name_send_message)
                        .format(uiModel.name)

                // The whole row root is the click target, not an inner view.
                root.setOnSingleClickListener(onChatClicked)
            }
        }
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ProfileActionUiModel>() {
            override fun areItemsTheSame(
                oldItem: ProfileActionUiModel,
                newItem: ProfileActionUiModel
            ): Boolean {
                // Items count as the same only when fully equal, so any field change makes
                // DiffUtil treat the row as removed and inserted rather than rebound in place.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ProfileActionUiModel,
                newItem: ProfileActionUiModel
            ): Boolean {
                // Only reached for items already judged equal above, so this always returns true.
                return oldItem == newItem
            }
        }
    }
}
