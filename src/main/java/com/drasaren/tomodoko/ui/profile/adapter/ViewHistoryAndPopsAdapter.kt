/*
 * Binds rows holding three tiles (view history, pops and friends) from
 * ViewHistoryAndPopsJointUiModel, turning each nullable count into either a loading animation or a
 * number. ListAdapter diffs submitted lists with ITEM_COMPARATOR, and onBindViewHolder hands each
 * item to ViewHolder.bind, which runs the three tile binders. Taps on the tiles are relayed to the
 * three constructor callbacks. The view history callback also receives the summary's opt-in flag,
 * and view history alone adds a lock state, a highlight for nonzero counts and an optional red
 * dot.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemViewHistoryAndPopsBinding
import com.drasaren.tomodoko.ui.profile.ViewHistoryAndPopsJointUiModel
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistorySummary
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ViewHistoryAndPopsAdapter(
  val onViewHistoryClicked: (isOptIn: Boolean) -> Unit,
  val onPopsClicked: () -> Unit,
  val onFriendClicked: () -> Unit,
) : ListAdapter<ViewHistoryAndPopsJointUiModel, ViewHistoryAndPopsAdapter.ViewHolder>(
  ITEM_COMPARATOR
) {
  companion object {
    /**
     * Both checks use full equality, so any change to a model makes DiffUtil treat it as a
     * different item, giving a remove plus insert rather than an in-place change.
     */
    private val ITEM_COMPARATOR =
      object : DiffUtil.ItemCallback<ViewHistoryAndPopsJointUiModel>() {
        override fun areContentsTheSame(
          oldItem: ViewHistoryAndPopsJointUiModel,
          newItem: ViewHistoryAndPopsJointUiModel
        ): Boolean = oldItem == newItem

        override fun areItemsTheSame(
          oldItem: ViewHistoryAndPopsJointUiModel,
          newItem: ViewHistoryAndPopsJointUiModel
        ): Boolean = oldItem == newItem
      }
  }

  inner class ViewHolder(private val binding: AdapterItemViewHistoryAndPopsBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Read from the root view on each access instead of being stored.
     */
    private val context: Context
      get() = binding.root.context

    /**
     * Resets tint, title color, red dot and count color first, because holders are recycled and an
     * earlier bind may have applied the highlight. It then picks one of three states: lock when
     * opted out, loading when the count is null, and the number otherwise.
     */
    private fun bindViewHistory(
      binding: AdapterItemViewHistoryAndPopsBinding,
      viewHistorySummary: ViewHistorySummary,
      showViewHistoryRedDot: Boolean
    ) {
      // make all components to default
      binding.viewHistoryLayout.backgroundTintList = null
      binding.viewHistoryTitleTextView.apply {
        this.setTextColor(this.context.getColorFromTheme(R.attr.onSurfaceKnown))
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
      }
      binding.viewHistoryCountTextView.apply {
        this.setTextColor(this@ViewHolder.context.getColorFromTheme(R.attr.colorSurfaceVariant))
      }

      // optIn off, show lock
      if (!viewHistorySummary.isOptIn) {
        // When opted out, only the lock shows, whatever the count is.
        binding.viewHistoryLoadingAnimation.visibility = View.GONE
        binding.viewHistoryCountTextView.visibility = View.GONE
        binding.lockImageView.visibility = View.VISIBLE
      } else { // optIn on, show count
        // loading
        binding.viewHistoryLoadingAnimation.visibility =
          if (viewHistorySummary.count == null) View.VISIBLE else View.GONE

        // number
        with(binding.viewHistoryCountTextView) {
          this.visibility = if (viewHistorySummary.count == null) View.GONE else View.VISIBLE
          // A null count leaves the old text in place, but the line above has already set the view
          // to GONE.
          viewHistorySummary.count?.let { count -> this.text = count.toString() }
          // Only a nonzero count is highlighted. For example, a count of 3 gets a white tint, an
          // onSurfaceVariant title and an onSurface count, while a count of 0 shows "0" in the
          // default colors set above.
          if (viewHistorySummary.count != null && viewHistorySummary.count != 0) {
            binding.viewHistoryTitleTextView.context.apply {
              binding.viewHistoryLayout.backgroundTintList =
                ColorStateList.valueOf(Color.WHITE)
              binding.viewHistoryTitleTextView.setTextColor(
                ContextCompat.getColor(this, R.color.onSurfaceVariant)
              )
              // The red dot is drawn only inside the nonzero branch. With the flag true but a
              // count of 0 or null, it stays cleared by the reset.
              if (showViewHistoryRedDot) {
                binding.viewHistoryTitleTextView.setCompoundDrawablesWithIntrinsicBounds(
                  null,
                  null,
                  ContextCompat.getDrawable(binding.root.context, R.drawable.red_dot),
                  null
                )
              }
              binding.viewHistoryCountTextView.let {
                it.setTextColor(
                  ContextCompat.getColor(
                    it.context,
                    R.color.onSurface
                  )
                )
              }
            }
          }
        }
        // The lock is hidden in both the loading state and the count state.
        binding.lockImageView.visibility = View.GONE
      }

      // onClick
      binding.viewHistoryLayout.setOnSingleClickListener {
        // The listener is set again on every bind, so the lambda captures this summary's isOptIn
        // and not a recycled one.
        onViewHistoryClicked(viewHistorySummary.isOptIn)
      }
    }

    /**
     * A null count means loading: the animation shows and the count hides. Any number, including
     * 0, shows as text.
     */
    private fun bindPops(binding: AdapterItemViewHistoryAndPopsBinding, popsCount: Int?) {
      // loading
      binding.popsLoadingAnimation.visibility = if (popsCount == null) View.VISIBLE else View.GONE

      // set number
      with(binding.popsCountTextView) {
        this.text = popsCount.toString()
        this.visibility = if (popsCount == null) View.GONE else View.VISIBLE
      }

      binding.popsLayout.setOnSingleClickListener {
        onPopsClicked()
      }
    }

    /**
     * Follows the same null-as-loading rule as bindPops, with taps going to onFriendClicked.
     */
    private fun bindFriend(binding: AdapterItemViewHistoryAndPopsBinding, friendCount: Int?) {
      // loading
      binding.friendLoadingAnimation.visibility = if (friendCount == null) View.VISIBLE else View.GONE

      // set number
      with(binding.friendCountTextView) {
        this.text = friendCount.toString()
        this.visibility = if (friendCount == null) View.GONE else View.VISIBLE
      }

      binding.friendLayout.setOnSingleClickListener {
        onFriendClicked()
      }
    }

    /**
     * The three binders touch disjoint sets of views, so their order does not change the result.
     */
    fun bind(uiModel: ViewHistoryAndPopsJointUiModel) {
      bindViewHistory(binding, uiModel.viewHistorySummary, uiModel.showViewHistoryRedDot)
      bindPops(binding, uiModel.popsCount)
      bindFriend(binding, uiModel.friendCount)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // Inflated with attachToRoot false because RecyclerView attaches the holder's view itself.
    val binding = AdapterItemViewHistoryAndPopsBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    )
    return ViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item)
  }
}
