/*
 * Shows a gift history list in a RecyclerView, mixing separator rows with gift rows that show a
 * profile picture, a text, a membership badge, a relative time and an accept button.
 * getItemViewType uses layout resource ids as view types, and onCreateViewHolder switches on those
 * same ids to choose the holder class. Only gift rows are filled in onBindViewHolder. Gift holders
 * get a reference to this adapter, so binding and click actions can reach the constructor
 * callbacks and currentList.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.dating.GiftTarget
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.AdapterItemGiftHistoryBinding
import com.drasaren.tomodoko.databinding.AdapterItemGiftHistorySeparateLineBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.math.BigInteger

/**
 * onProfilePictureClick is required. The other two callbacks default to null, and
 * onShowHeartIntimacy is skipped through a safe call when it is absent.
 */
class GiftHistoryAdapter(
    val onProfilePictureClick: (ShortProfile) -> Unit,
    val onAcceptGift: ((BigInteger, Gift, GiftTarget) -> Unit)? = null,
    val onShowHeartIntimacy: ((Rect, GiftHistoryUiModel.GiftHistory) -> Unit)? = null,
) : ListAdapter<GiftHistoryUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    companion object {

        /**
         * Both checks use equality, so an item that changes in any property counts as a different
         * item and is removed and inserted instead of updated in place.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<GiftHistoryUiModel>() {

            override fun areItemsTheSame(
                oldItem: GiftHistoryUiModel,
                newItem: GiftHistoryUiModel,
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: GiftHistoryUiModel,
                newItem: GiftHistoryUiModel,
            ) = oldItem == newItem
        }
    }

    /**
     * The layout id doubles as the view type. Every model that is not SeparateLine gets the gift
     * row layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is GiftHistoryUiModel.SeparateLine -> R.layout.adapter_item_gift_history_separate_line
            else -> R.layout.adapter_item_gift_history
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Separator rows and any other subtype get no binding after they are created.
        when (val _item = getItem(position)) {
            is GiftHistoryUiModel.GiftHistory -> {

                // The cast below depends on getItemViewType having given this item the gift
                // layout, so that onCreateViewHolder built a GiftHistoryViewHolder.
                val item = _item
                // bind content
                with(holder as GiftHistoryViewHolder) {
                    val history = item.history
                    // The sender wins when present, otherwise the receiver. Both may be null, so
                    // the name and picture passed on can be null.
                    val user = history.sender ?: history.receiver

                    binding.profilePicture.setContent(
                        name = user?.name,
                        picUrl = user?.picture_url,
                    )
                    binding.profilePicture.setOnSingleClickListener(
                        ProfilePictureClickAction(user, adapter)
                    )

                    // Sent and received gifts use different format strings. A quantity above 1
                    // appends " x" and the count, so quantity 3 ends in " x3", while 0 or 1 adds
                    // nothing.
                    if (item.isSendHistory) {
                        binding.contentTextView.text = if (history.quantity > 1) {
                            context.getString(R.string.item_format_gift_send).format(
                                user?.name,
                                history.gift.getDescription(context),
                            ) + " x" + history.quantity
                        } else {
                            context.getString(R.string.item_format_gift_send).format(
                                user?.name,
                                history.gift.getDescription(context),
                            )
                        }
                    } else {
                        binding.contentTextView.text = if (history.quantity > 1) {
                            context.getString(R.string.item_format_gift_receive).format(
                                user?.name,
                                history.gift.getDescription(context),
                            ) + " x" + history.quantity
                        } else {
                            context.getString(R.string.item_format_gift_receive).format(
                                user?.name,
                                history.gift.getDescription(context),
                            )
                        }
                    }

                    // Only PREMIUM and PLUS membership ids set a badge image. Every other id, or a
                    // null user, hides the badge with GONE.
                    val isShowingBadge = when (user?.displaying_membership?.id) {
                        MembershipType.PREMIUM.type -> {
                            binding.badgeImageView.setImageResource(R.drawable.ic_premium_sm)
                            true
                        }

                        MembershipType.PLUS.type -> {
                            binding.badgeImageView.setImageResource(R.drawable.ic_plus_sm)
                            true
                        }

                        else -> false
                    }
                    binding.badgeImageView.visibility = if (isShowingBadge) View.VISIBLE else View.GONE

                    // With showCreatedTime the creation time is used. Otherwise the acceptance
                    // time is used, falling back to creation while accepted_at is null.
                    val createdAt = if (item.showCreatedTime) history.created_at else (history.accepted_at ?: history.created_at)
                    // relative time since the gift event: minutes, hours, days or years
                    val rootContext = binding.root.context
                    // Example: an elapsed time of 7,200,000 ms is not under 3,600,000 but is under
                    // 86,400,000, so it shows 7,200,000 / 3,600,000 = 2 hours. A year counts as
                    // 365 days, and a timestamp in the future makes elapsed negative, which shows
                    // "just now".
                    val elapsed = System.currentTimeMillis() - createdAt
                    binding.timeTextView.text = when {
                        elapsed < 60000L -> rootContext.getString(R.string.time_just_now)
                        elapsed < 3600000L -> rootContext.getString(R.string.time_minutes_ago)
                            .format((elapsed / 60000L).toInt().toString())
                        elapsed < 86400000L -> rootContext.getString(R.string.time_hours_ago)
                            .format((elapsed / 3600000L).toInt().toString())
                        elapsed < 31536000000L -> rootContext.getString(R.string.time_days_ago)
                            .format((elapsed / 86400000L).toInt().toString())
                        else -> rootContext.getString(R.string.time_years_ago)
                            .format((elapsed / 31536000000L).toInt().toString())
                    }

                    // There is no else branch, so a recycled row keeps its previous gift image
                    // when this returns null.
                    history.gift.getImageResource()?.let {
                        binding.giftImageView.setImageResource(it)
                    }

                    // Accept
                    binding.btnAccept.visibility =
                        if (history.is_accepted || item.isSendHistory) View.GONE else View.VISIBLE
                    // The button is hidden for accepted gifts and for sent history, but the click
                    // action is attached either way.
                    binding.btnAccept.setOnSingleClickListener(AcceptGiftAction(adapter, history, user))

                    // animation
                    val isFirstItem = adapter.currentList.indexOf(item) == 0
                    // indexOf compares by equality, so an equal item earlier in the list stops
                    // this row from counting as the first.
                    if (item.showGiftPointAnimation || isFirstItem) {

                        // Posting waits until layout has run, so the visible rect reflects
                        // on-screen bounds. An empty rect, for example when the image is
                        // off-screen, skips the callback.
                        binding.giftImageView.post(Runnable {
                            // handle point
                            val rect = Rect()
                            binding.giftImageView.getGlobalVisibleRect(rect)
                            if (!rect.isEmpty) {
                                adapter.onShowHeartIntimacy?.invoke(rect, item)
                            }
                        })

                    }
                }
            }

            else -> Unit
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The separator holder gets only the root view because it is never bound. The gift
            // holder also gets this adapter.
            R.layout.adapter_item_gift_history_separate_line -> GiftHistoryViewHolder2(AdapterItemGiftHistorySeparateLineBinding.inflate(inflater, parent, false).root)
            else -> GiftHistoryViewHolder(this, AdapterItemGiftHistoryBinding.inflate(inflater, parent, false))
        }
    }
}
