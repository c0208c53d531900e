/*
 * Binds one row showing the relationship target together with either likability or view history,
 * using the same layout for both. Each bind overload shows its own sub-layout and hides the other,
 * so a recycled row switches cleanly between the two. Both overloads turn the target code into
 * text through getTargetToDisplay. A click on the view-history area is forwarded to the
 * constructor callback.
 */
package com.drasaren.tomodoko.ui.dating.profile.info.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemRelationshipTargetJointBinding
import com.drasaren.tomodoko.ui.dating.profile.ProfileInfoUiModel
import com.drasaren.tomodoko.ui.dating.tutorial.DatingFriendProfileTutorial
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toDisplayingIntimacyValue

class RelationTargetViewHolder(
    private val binding: AdapterItemRelationshipTargetJointBinding,
    val onViewHistoryClicked: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read from the root view on every access rather than stored.
     */
    private val context: Context
        get() = binding.root.context

    @SuppressLint("SetTextI18n")
    fun bind(uiModel: ProfileInfoUiModel.TargetAndLikability) {
        binding.viewHistoryLayout.visibility = View.GONE
        binding.likabilityLayout.apply {
            visibility = View.VISIBLE
            // While the tutorial flag is set, every likability bind registers this layout with
            // DatingFriendProfileTutorial again and invokes its intimacy tutorial with true.
            if (SharedPrefUtils.getShouldShowDatingFriendProfileLikabilityTutorial()) {
                // Hands the likability layout to the tutorial so it can anchor to it
                DatingFriendProfileTutorial.onSetIntimacyViewData = { this }
                DatingFriendProfileTutorial.onShowIntimacyTutorial.invoke(true)
            }
        }
        // A null likability clears the text instead of leaving a stale percentage.
        binding.likabilityTextView.text =
            uiModel.likability?.let { "${it.toDisplayingIntimacyValue()}%" } ?: ""
        binding.targetTextView.text = getTargetToDisplay(uiModel.targetRelationship)
    }

    fun bind(uiModel: ProfileInfoUiModel.TargetAndViewHistory) {
        binding.apply {
            likabilityLayout.visibility = View.GONE
            viewHistoryLayout.apply {
                visibility = View.VISIBLE
                // The listener is assigned again on every bind of this overload.
                setOnSingleClickListener { onViewHistoryClicked() }
            }
            viewCountTextView.apply {
                visibility = if (uiModel.viewCount != null) View.VISIBLE else View.GONE
                // For a null viewCount, toString gives "null", but the view is hidden in that
                // case.
                text = uiModel.viewCount.toString()
            }
            // Show the loading animation while the view count is not yet known
            viewHistoryLoadingAnimation.visibility =
                if (uiModel.viewCount == null) View.VISIBLE else View.GONE
            targetTextView.text = getTargetToDisplay(uiModel.targetRelationship)
        }
    }

    /**
     * Codes 1 to 6 map to the class, school alumni, colleague, job alumni, family and friend
     * strings. Any other value, such as 0 or 7, shows the none string.
     */
    private fun getTargetToDisplay(target: Int) = when (target) {
        1 -> {
            context.getString(R.string.school_class)
        }

        2 -> {
            context.getString(R.string.school_alumni)
        }

        3 -> {
            context.getString(R.string.job_colleague)
        }

        4 -> {
            context.getString(R.string.job_alumni)
        }

        5 -> {
            context.getString(R.string.a_family)
        }

        6 -> {
            context.getString(R.string.a_friend)
        }

        else -> {
            context.getString(R.string.none)
        }
    }
}
